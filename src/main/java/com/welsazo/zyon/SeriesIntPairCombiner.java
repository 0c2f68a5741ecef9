/*
 * Two-argument Kotlin callback that forwards width and height to
 * SeriesVideoPlayerActivity.onVideoSizeChanged and returns Unit.INSTANCE.
 */
package com.welsazo.zyon;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SeriesIntPairCombiner implements Function2<Integer, Integer, Unit> {
    public SeriesIntPairCombiner() {}

    @Override
    public final Unit invoke(Integer width, Integer height) {
        SeriesVideoPlayerActivity.onVideoSizeChanged(width, height);
        return Unit.INSTANCE;
    }

    /**
     * Ignores its argument; the instance matches one from the no-arg constructor.
     */
    public SeriesIntPairCombiner(int i) {}
}
