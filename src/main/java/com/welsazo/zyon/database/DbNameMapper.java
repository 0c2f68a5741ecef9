/*
 * Kotlin function that casts its argument to String and returns DatabaseHelper.describeText for
 * it.
 */
package com.welsazo.zyon.database;

import kotlin.jvm.functions.Function1;

public final class DbNameMapper implements Function1<Object, Object> {
    public DbNameMapper() {}

    @Override
    public final Object invoke(Object obj) {
        String nameStr = (String) obj;
        return DatabaseHelper.describeText(nameStr);
    }

    public DbNameMapper(int i) {}
}
