package com.welsazo.zyon

/**
 * Counterpart of the showLoading(false) calls in reportFetchError and showSeriesData.
 */
fun SeriesInfoActivity.showLoading() {
    showLoading(true)
}
