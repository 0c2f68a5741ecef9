package com.welsazo.zyon

internal suspend fun SeriesActivity.resetSeriesFilter() {
    // Clear the series list
    seriesList = emptyList()

    // Reapply sort order and update adapter
    seriesList = applySortOrder(seriesList)
    seriesAdapter.setSeries(seriesList)
    // With nothing loaded, offset and total restart at zero.
    loadedOffset = 0
    categoryTotal = 0

    // Scroll to the top and reset selection
    recyclerSeries.scrollToPosition(0)
    // -1 means no row is selected.
    seriesAdapter.setSelectedPosition(-1)
}
