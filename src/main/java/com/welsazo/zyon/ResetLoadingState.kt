/*
 * Clears loadingInProgress from a suspend context so another page load may start.
 */
package com.welsazo.zyon

internal suspend fun SeriesActivity.resetLoadingState() {
    loadingInProgress = false
}
