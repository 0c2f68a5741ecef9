package com.welsazo.zyon.database;

import aj.l_2;

public final class SeriesPlaceholderMapper implements l_2 {
    public SeriesPlaceholderMapper() {}

    /**
     * Null passes the String cast; any other type throws ClassCastException.
     */
    @Override
    public final Object e(Object obj) {
        String nameStr = (String) obj;
        return DatabaseHelper.SeriesBulkSession.toPlaceholder(nameStr);
    }

    public SeriesPlaceholderMapper(int i) {}
}
