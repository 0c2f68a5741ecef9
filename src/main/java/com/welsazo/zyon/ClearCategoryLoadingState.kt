/*
 * Suspending wrapper that turns the loading state off through setLoadingState(false).
 */
package com.welsazo.zyon

internal suspend fun SeriesActivity.clearCategoryLoadingState() {
    setLoadingState(false)
}
