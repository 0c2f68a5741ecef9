/*
 * Passes the activity and stream unchanged to VodActivity.bindMovieInfoOf.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.VodStream

suspend fun bindMovieInfoFor(activity: VodActivity, stream: VodStream) {
    VodActivity.bindMovieInfoOf(activity, stream)
}
