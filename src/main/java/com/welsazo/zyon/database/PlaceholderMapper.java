/*
 * Kotlin function that returns "?" for every String input; other argument types throw
 * ClassCastException at the cast.
 */
package com.welsazo.zyon.database;

import kotlin.jvm.functions.Function1;

public final class PlaceholderMapper implements Function1<Object, Object> {
    public PlaceholderMapper() {}

    @Override
    public final Object invoke(Object obj) {
        String refStr = (String) obj;
        return "?";
    }

    public PlaceholderMapper(int i) {}
}
