/*
 * Orders series episodes by ascending episode number wherever a SeriesEpisode comparator is
 * needed.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.SeriesEpisode

class EpisodeNumberComparator : java.util.Comparator<SeriesEpisode> {

    override fun compare(
        episode1: SeriesEpisode,
        episode2: SeriesEpisode
    ): Int {
        return compareValues(episode1.episodeNumber, episode2.episodeNumber)
    }
}
