package com.welsazo.zyon.database;

import aj.l_2;

public final class MaskTextMapper implements l_2 {
    public MaskTextMapper() {}

    /**
     * Null passes the String cast; any other type throws ClassCastException.
     */
    @Override
    public final Object e(Object obj) {
        String refStr = (String) obj;
        return DatabaseHelper.maskText(refStr);
    }

    public MaskTextMapper(int i) {}
}
