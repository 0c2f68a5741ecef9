package com.welsazo.zyon.database;

import aj.l_2;

public final class PlaceholderMapper implements l_2 {
    public PlaceholderMapper() {}

    /**
     * Null passes the String cast; any other type throws ClassCastException.
     */
    @Override
    public final Object e(Object obj) {
        String refStr = (String) obj;
        return DatabaseHelper.placeholder(refStr);
    }

    public PlaceholderMapper(int i) {}
}
