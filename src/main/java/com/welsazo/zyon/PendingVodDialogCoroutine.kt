/*
 * Passes the activity and stream unchanged to VodActivity.showStreamOptionsOf.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.VodStream

suspend fun showStreamOptionsFor(activity: VodActivity, stream: VodStream) {
    VodActivity.showStreamOptionsOf(activity, stream)
}
