package com.welsazo.zyon;

import aj.l_2;

public final class SeriesBooleanMapper implements l_2 {
    public SeriesBooleanMapper() {}

    /**
     * Null passes the Boolean cast; any other type throws ClassCastException.
     */
    @Override
    public final Object e(Object obj) {
        Boolean bool = (Boolean) obj;
        return SeriesVideoPlayerActivity.unitFromBoolean(bool);
    }

    public SeriesBooleanMapper(int i) {}
}
