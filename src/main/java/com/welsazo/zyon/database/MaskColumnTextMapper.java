/*
 * Kotlin function returning "?" whatever the string's value; a non-String argument still throws
 * ClassCastException at the cast.
 */
package com.welsazo.zyon.database;

import kotlin.jvm.functions.Function1;

public final class MaskColumnTextMapper implements Function1<Object, Object> {
    public MaskColumnTextMapper() {}

    @Override
    public final Object invoke(Object obj) {
        String columnStr = (String) obj;
        return "?";
    }

    public MaskColumnTextMapper(int i) {}
}
