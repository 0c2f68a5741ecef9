/*
 * Key selector that returns SeriesInfoActivity.sortKeyByEpisodeNumber(it) as a Comparable. That is
 * the shape taken by Kotlin's compareBy and sortedBy selectors.
 */
package com.welsazo.zyon;

import kotlin.jvm.functions.Function1;

import com.welsazo.zyon.models.SeriesEpisode;

public final class SeriesEpisodeSeasonMapper implements Function1<SeriesEpisode, Comparable<?>> {
    public SeriesEpisodeSeasonMapper() {
    }

    @Override
    public final Comparable<?> invoke(SeriesEpisode it) {
        return SeriesInfoActivity.sortKeyByEpisodeNumber(it);
    }

    public SeriesEpisodeSeasonMapper(int i) {
    }
}
