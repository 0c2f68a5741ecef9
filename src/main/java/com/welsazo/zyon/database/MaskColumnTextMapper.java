package com.welsazo.zyon.database;

import aj.l_2;

public final class MaskColumnTextMapper implements l_2 {
    public MaskColumnTextMapper() {}

    /**
     * Null passes the String cast; any other type throws ClassCastException.
     */
    @Override
    public final Object e(Object obj) {
        String columnStr = (String) obj;
        return DatabaseHelper.maskColumnText(columnStr);
    }

    public MaskColumnTextMapper(int i) {}
}
