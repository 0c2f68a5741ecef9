package com.welsazo.zyon;

import aj.p_2;

public final class PlayerPairMapper implements p_2 {
    public PlayerPairMapper() {
    }

    @Override
    public final Object i0(Object old, Object i) {
        // Both arguments must be Integer, or null. The result is whatever btnAudioTrack returns.
        return VideoPlayerActivity.btnAudioTrack((Integer) old, (Integer) i);
    }

    public PlayerPairMapper(int i) {
    }
}
