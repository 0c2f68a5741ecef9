/*
 * Kotlin callback passing each Boolean to SeriesVideoPlayerActivity.onLoadingChanged, then
 * returning Unit.INSTANCE, Kotlin's value for no result.
 */
package com.welsazo.zyon;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SeriesBooleanMapper implements Function1<Boolean, Unit> {
    public SeriesBooleanMapper() {}

    @Override
    public final Unit invoke(Boolean bool) {
        SeriesVideoPlayerActivity.onLoadingChanged(bool);
        return Unit.INSTANCE;
    }

    public SeriesBooleanMapper(int i) {}
}
