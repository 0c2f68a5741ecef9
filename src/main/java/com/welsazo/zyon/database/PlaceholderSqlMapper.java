/*
 * Kotlin function mapping any String to "?"; the cast still rejects non-String arguments with
 * ClassCastException.
 */
package com.welsazo.zyon.database;

import kotlin.jvm.functions.Function1;

public final class PlaceholderSqlMapper implements Function1<Object, Object> {
    public PlaceholderSqlMapper() {}

    @Override
    public final Object invoke(Object obj) {
        String textStr = (String) obj;
        return "?";
    }

    public PlaceholderSqlMapper(int i) {}
}
