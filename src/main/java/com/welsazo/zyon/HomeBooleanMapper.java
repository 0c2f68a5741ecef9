/*
 * Adapts HomeActivity.discardFlag to Kotlin's one-argument function type by casting the input to
 * Boolean.
 */
package com.welsazo.zyon;

import kotlin.jvm.functions.Function1;

public final class HomeBooleanMapper implements Function1<Object, Object> {
    public HomeBooleanMapper() {}

    @Override
    public final Object invoke(Object obj) {
        return HomeActivity.discardFlag((Boolean) obj);
    }

    public HomeBooleanMapper(int i) {}
}
