package com.welsazo.zyon;

import aj.l_2;

import com.welsazo.zyon.models.SeriesEpisode;

public final class SeriesEpisodeSeasonMapper implements l_2 {
    public SeriesEpisodeSeasonMapper() {
    }

    @Override
    public final Object e(Object it) {
        // The argument must be a SeriesEpisode, or the cast throws ClassCastException.
        return SeriesInfoActivity.sortKeyByEpisodeNumber((SeriesEpisode) it);
    }

    public SeriesEpisodeSeasonMapper(int i) {
    }
}
