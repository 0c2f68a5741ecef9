package com.welsazo.zyon;

import aj.l_2;

public final class HomeBooleanMapper implements l_2 {
    public HomeBooleanMapper() {}

    /**
     * Null passes the Boolean cast; any other type throws ClassCastException.
     */
    @Override
    public final Object e(Object obj) {
        Boolean boolObj = (Boolean) obj;
        return HomeActivity.discardFlagStatic(boolObj);
    }

    public HomeBooleanMapper(int i) {}
}
