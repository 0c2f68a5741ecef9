/*
 * Zero-argument Kotlin callback that binds one activity and one stream when built; each invoke
 * passes that same pair to CategorySelectionCoroutineKt.selectStream and returns Unit.INSTANCE.
 */
package com.welsazo.zyon;

import com.welsazo.zyon.models.SeriesStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeriesStreamLoader implements Function0<Unit> {
    public final SeriesActivity activity;
    public final SeriesStream stream;

    public SeriesStreamLoader(SeriesActivity activity, SeriesStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public final Unit invoke() {
        CategorySelectionCoroutineKt.selectStream(this.activity, this.stream);
        return Unit.INSTANCE;
    }
}
