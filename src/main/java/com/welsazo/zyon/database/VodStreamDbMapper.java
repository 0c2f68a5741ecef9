/*
 * Kotlin function that casts its argument to VodStream and returns
 * DatabaseHelper.describeVodStream for it; other types throw ClassCastException.
 */
package com.welsazo.zyon.database;

import kotlin.jvm.functions.Function1;

import com.welsazo.zyon.models.VodStream;

public final class VodStreamDbMapper implements Function1<Object, Object> {
    public VodStreamDbMapper() {}

    @Override
    public final Object invoke(Object obj) {
        VodStream vodStreamObj = (VodStream) obj;
        return DatabaseHelper.describeVodStream(vodStreamObj);
    }

    public VodStreamDbMapper(int i) {}
}
