/*
 * Runs refreshCategoryCounts with blockUI set to true from a suspend context.
 */
package com.welsazo.zyon

internal suspend fun SeriesActivity.showLoadingIndicator() {
    refreshCategoryCounts(blockUI = true)
}
