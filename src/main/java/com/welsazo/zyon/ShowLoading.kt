package com.welsazo.zyon

/**
 * Counterpart of the setLoadingState(false) calls in reportFetchError and showSeriesData.
 */
fun SeriesInfoActivity.showLoading() {
    setLoadingState(true)
}
