package com.welsazo.zyon.database;

import aj.l_2;

public final class MaskNameMapper implements l_2 {
    public MaskNameMapper() {}

    /**
     * Null passes the String cast; any other type throws ClassCastException.
     */
    @Override
    public final Object e(Object obj) {
        String nameStr = (String) obj;
        return DatabaseHelper.maskName(nameStr);
    }

    public MaskNameMapper(int i) {}
}
