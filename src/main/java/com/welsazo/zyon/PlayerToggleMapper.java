package com.welsazo.zyon;

import kotlin.jvm.functions.Function1;

public final class PlayerToggleMapper implements Function1<Object, Object> {
    public PlayerToggleMapper() {
    }

    /**
     * The argument must be a Boolean. A null passes the cast and reaches onLoadingChanged.
     */
    @Override
    public final Object invoke(Object bool) {
        VideoPlayerActivity.onLoadingChanged((Boolean) bool);
        return kotlin.Unit.INSTANCE;
    }

    public PlayerToggleMapper(int i) {
    }
}
