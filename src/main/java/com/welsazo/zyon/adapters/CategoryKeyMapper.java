/*
 * Raw Kotlin function that casts its argument to String and returns
 * CategoryAdapter.getDefaultChannelCount for that key.
 */
package com.welsazo.zyon.adapters;

import kotlin.jvm.functions.Function1;

public final class CategoryKeyMapper implements Function1 {
    public CategoryKeyMapper() {}

    @Override
    public final Object invoke(Object obj) {
        String keyStr = (String) obj;
        return CategoryAdapter.getDefaultChannelCount(keyStr);
    }

    public CategoryKeyMapper(int i) {}
}
