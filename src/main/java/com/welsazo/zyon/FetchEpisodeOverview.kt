/*
 * Looks up TMDB details for one episode, stores any overview or still image URL in the database,
 * then pushes them to the episode adapter. Lookup is by episode id when that id is positive,
 * otherwise by the show's tmdbId with season and episode numbers.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.SeriesEpisode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SeriesInfoActivity.fetchEpisodeOverview(
    tmdbEpisodeId: Long?,
    episode: SeriesEpisode,
    username: String,
) {
    // Example: a tmdbEpisodeId of null or 0 takes the else branch, while 5 tries the episode-id
    // lookup first.
    val details =
        if (tmdbEpisodeId != null && tmdbEpisodeId > 0) {
            // Falls back to season/episode lookup when the lookup by episode id finds nothing
            movieDetailsService.getTmdbEpisodeDetailsByEpisodeId(tmdbEpisodeId)
                ?: tmdbId?.let {
                    movieDetailsService.getTmdbEpisodeDetails(
                        it,
                        episode.seasonNumber,
                        episode.episodeNumber,
                    )
                }
        } else {
            // With no usable episode id and no show tmdbId there is nothing to look up, so the
            // function returns without touching the database or adapter.
            val showId = tmdbId ?: return
            movieDetailsService.getTmdbEpisodeDetails(
                showId,
                episode.seasonNumber,
                episode.episodeNumber,
            )
        }
    val overviewLocal = details?.overview
    // stillPath is appended unchanged to the w500 image base that MovieDetailsService names.
    val stillUrlLocal = details?.stillPath?.let { movieDetailsService.buildImageUrl(it, "w500") }

    // Writes only when the overview or the still URL is non-blank, so a failed lookup leaves
    // stored details alone.
    if (!overviewLocal.isNullOrBlank() || !stillUrlLocal.isNullOrBlank()) {
        databaseHelper.updateEpisodeDetails(
            username,
            episode.episodeId,
            overviewLocal,
            stillUrlLocal,
        )
        // The adapter is updated on the main thread, while the database write above runs on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            episodeAdapter.updateEpisodeImage(
                episode.episodeId,
                overviewLocal,
                stillUrlLocal,
            )
        }
    }
}
