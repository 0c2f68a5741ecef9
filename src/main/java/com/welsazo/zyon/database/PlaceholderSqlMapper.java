package com.welsazo.zyon.database;

import aj.l_2;

public final class PlaceholderSqlMapper implements l_2 {
    public PlaceholderSqlMapper() {}

    /**
     * Null passes the String cast; any other type throws ClassCastException.
     */
    @Override
    public final Object e(Object obj) {
        String textStr = (String) obj;
        return DatabaseHelper.placeholderSql(textStr);
    }

    public PlaceholderSqlMapper(int i) {}
}
