package com.welsazo.zyon;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@StabilityInferred(parameters = 0)
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    public static final int $stable = 8;

    /**
     * Calls the base constructor. The class adds only the $stable constant.
     */
    public MyAppGlideModule() {
        super();
    }
}
