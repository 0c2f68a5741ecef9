/*
 * Non-suspending counterpart that clears loadingInProgress, callable outside any coroutine.
 */
package com.welsazo.zyon

fun SeriesActivity.resetLoadingStateFallback() {
    loadingInProgress = false
}
