/*
 * Key selector that returns SeriesInfoActivity.sortKeyBySeasonNumber(it) as a Comparable. That is
 * the shape taken by Kotlin's compareBy and sortedBy selectors.
 */
package com.welsazo.zyon;

import kotlin.jvm.functions.Function1;

import com.welsazo.zyon.models.SeriesEpisode;

public final class SeriesEpisodeTitleMapper implements Function1<SeriesEpisode, Comparable<?>> {
    public SeriesEpisodeTitleMapper() {
    }

    @Override
    public final Comparable<?> invoke(SeriesEpisode it) {
        return SeriesInfoActivity.sortKeyBySeasonNumber(it);
    }

    public SeriesEpisodeTitleMapper(int i) {
    }
}
