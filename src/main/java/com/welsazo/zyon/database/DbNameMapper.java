package com.welsazo.zyon.database;

import aj.l_2;

public final class DbNameMapper implements l_2 {
    public DbNameMapper() {}

    /**
     * Null passes the String cast; any other type throws ClassCastException.
     */
    @Override
    public final Object e(Object obj) {
        String nameStr = (String) obj;
        return DatabaseHelper.describeText(nameStr);
    }

    public DbNameMapper(int i) {}
}
