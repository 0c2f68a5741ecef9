package com.welsazo.zyon;

import kotlin.jvm.functions.Function2;

public final class PlayerPairMapper implements Function2<Object, Object, Object> {
    public PlayerPairMapper() {
    }

    @Override
    public final Object invoke(Object width, Object height) {
        // Both arguments must be Integer, or null. The result is Unit.
        VideoPlayerActivity.onVideoSizeChanged((Integer) width, (Integer) height);
        return kotlin.Unit.INSTANCE;
    }

    public PlayerPairMapper(int i) {
    }
}
