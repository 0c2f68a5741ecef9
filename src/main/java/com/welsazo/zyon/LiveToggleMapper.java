package com.welsazo.zyon;

import aj.l_2;

public final class LiveToggleMapper implements l_2 {
    public LiveToggleMapper() {
    }

    @Override
    public final Object e(Object bool) {
        // The argument must be a Boolean. A null passes the cast and reaches the callback.
        return LiveActivity.ignoreBooleanCallback((Boolean) bool);
    }

    public LiveToggleMapper(int i) {
    }
}
