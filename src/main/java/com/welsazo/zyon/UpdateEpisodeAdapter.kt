/*
 * Passes an episode's id, overview and still URL to the adapter's image update.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.SeriesEpisode

fun SeriesInfoActivity.updateEpisodeAdapter(
    episode: SeriesEpisode,
    overviewLocal: String?,
    stillUrlLocal: String?,
) {
    episodeAdapter.updateEpisodeImage(episode.episodeId, overviewLocal, stillUrlLocal)
}
