/*
 * Casts its argument to Boolean, hands it to LiveActivity.ignoreBooleanCallback and returns Unit.
 * A non-Boolean argument throws ClassCastException.
 */
package com.welsazo.zyon;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveToggleMapper implements Function1 {
    public LiveToggleMapper() {
    }

    @Override
    public final Object invoke(Object bool) {
        LiveActivity.ignoreBooleanCallback((Boolean) bool);
        return Unit.INSTANCE;
    }

    public LiveToggleMapper(int i) {
    }
}
