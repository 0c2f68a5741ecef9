package com.welsazo.zyon.adapters;

import aj.l_2;

public final class CategoryKeyMapper implements l_2 {
    public CategoryKeyMapper() {}

    /**
     * Null passes the String cast; any other type throws ClassCastException.
     */
    @Override
    public final Object e(Object obj) {
        String keyStr = (String) obj;
        return CategoryAdapter.getDefaultChannelCount(keyStr);
    }

    public CategoryKeyMapper(int i) {}
}
