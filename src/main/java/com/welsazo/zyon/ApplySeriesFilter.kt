package com.welsazo.zyon

import com.welsazo.zyon.models.SeriesStream

internal suspend fun SeriesActivity.applySeriesFilter(filteredList: List<SeriesStream>) {
    // Apply the filter to the series list
    seriesList = applyNovelaStreamFilter(filteredList)

    // Reapply sort order and update adapter
    seriesList = applySortOrder(seriesList)
    seriesAdapter.setSeries(seriesList)
    // The whole filtered list is loaded, so offset and total equal its size.
    loadedOffset = seriesList.size
    categoryTotal = seriesList.size

    // Scroll to the top
    recyclerSeries.scrollToPosition(0)

    // Select the first item if the list is not empty
    if (seriesList.isNotEmpty()) {
        seriesAdapter.setSelectedPosition(0)
    } else {
        seriesAdapter.setSelectedPosition(-1)
    }
}
