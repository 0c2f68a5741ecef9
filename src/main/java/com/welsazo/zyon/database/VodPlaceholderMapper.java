/*
 * Kotlin function returning "?" for each String argument; non-String arguments throw
 * ClassCastException at the cast.
 */
package com.welsazo.zyon.database;

import kotlin.jvm.functions.Function1;

public final class VodPlaceholderMapper implements Function1<Object, Object> {
    public VodPlaceholderMapper() {}

    @Override
    public final Object invoke(Object obj) {
        String colStr = (String) obj;
        return "?";
    }

    public VodPlaceholderMapper(int i) {}
}
