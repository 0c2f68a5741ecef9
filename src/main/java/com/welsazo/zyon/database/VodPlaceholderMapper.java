package com.welsazo.zyon.database;

import aj.l_2;

public final class VodPlaceholderMapper implements l_2 {
    public VodPlaceholderMapper() {}

    /**
     * Null passes the String cast; any other type throws ClassCastException.
     */
    @Override
    public final Object e(Object obj) {
        String colStr = (String) obj;
        return DatabaseHelper.VodBulkSession.toPlaceholder(colStr);
    }

    public VodPlaceholderMapper(int i) {}
}
