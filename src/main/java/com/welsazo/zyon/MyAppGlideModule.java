package com.welsazo.zyon;

import a2.w0_2;

@w0_2(parameters = 0)
@qd.c_2
public final class MyAppGlideModule extends me.a_2 {
    public static final int $stable = 8;

    /**
     * Passes 0 to the base constructor. The class adds only the $stable constant.
     */
    public MyAppGlideModule() {
        super(0);
    }
}
