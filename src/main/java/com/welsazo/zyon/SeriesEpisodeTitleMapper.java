package com.welsazo.zyon;

import aj.l_2;

import com.welsazo.zyon.models.SeriesEpisode;

public final class SeriesEpisodeTitleMapper implements l_2 {
    public SeriesEpisodeTitleMapper() {
    }

    /**
     * The argument must be a SeriesEpisode, or the cast throws ClassCastException.
     */
    @Override
    public final Object e(Object it) {
        return SeriesInfoActivity.sortKeyBySeasonNumber((SeriesEpisode) it);
    }

    public SeriesEpisodeTitleMapper(int i) {
    }
}
