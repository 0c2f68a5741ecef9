/*
 * Hides loading, warns with a toast when the series has no episodes, then hands the episodes and
 * the response's seasons to populateSeriesData.
 */
package com.welsazo.zyon

import android.widget.Toast
import com.welsazo.zyon.models.SeriesEpisode
import com.welsazo.zyon.models.SeriesInfoResponse

fun SeriesInfoActivity.showSeriesData(
    response: SeriesInfoResponse,
    episodes: List<SeriesEpisode>,
) {
    showLoading(false)
    // Seasons become a list copy, or null when the response has none.
    val seasons = response.seasons?.let { it.toList() }
    if (episodes.isEmpty()) {
        Toast
            .makeText(
                this,
                "Esta série não possui episódios disponíveis.",
                Toast.LENGTH_LONG,
            ).show()
    }
    // An empty list still reaches populateSeriesData after the toast.
    populateSeriesData(episodes, seasons)
}
