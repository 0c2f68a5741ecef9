/*
 * Fills the series screen from episodes alone, passing null for seasons.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.SeriesEpisode

fun SeriesInfoActivity.populateEpisodes(episodes: List<SeriesEpisode>) {
    populateSeriesData(episodes, null)
}
