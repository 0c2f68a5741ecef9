package com.welsazo.zyon;

import aj.p_2;

public final class SeriesIntPairCombiner implements p_2 {
    public SeriesIntPairCombiner() {}

    /**
     * Argument order matters: the first is cast as width, the second as height.
     */
    @Override
    public final Object i0(Object obj, Object obj2) {
        Integer width = (Integer) obj;
        Integer height = (Integer) obj2;
        return SeriesVideoPlayerActivity.unitFromInts(width, height);
    }

    public SeriesIntPairCombiner(int i) {}
}
