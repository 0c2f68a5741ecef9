/*
 * Wraps the activity's finish call in a named extension.
 */
package com.welsazo.zyon

fun SeriesInfoActivity.finishActivity() {
    finish()
}
