package com.welsazo.zyon;

import aj.l_2;

public final class PlayerToggleMapper implements l_2 {
    public PlayerToggleMapper() {
    }

    /**
     * The argument must be a Boolean. A null passes the cast and reaches vodStream.
     */
    @Override
    public final Object e(Object bool) {
        return VideoPlayerActivity.vodStream((Boolean) bool);
    }

    public PlayerToggleMapper(int i) {
    }
}
