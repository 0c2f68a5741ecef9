package com.welsazo.zyon;

import com.welsazo.zyon.models.SeriesStream;

import aj.a_2;

public final class SeriesStreamLoader implements a_2 {
    public final SeriesActivity activity;
    public final SeriesStream stream;

    public SeriesStreamLoader(SeriesActivity activity, SeriesStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    /**
     * Both fields are final, so every call hands the same activity and stream to selectStream in
     * SeriesActivity.
     */
    @Override
    public final Object n() {
        SeriesActivity activity = this.activity;
        SeriesStream stream = this.stream;
        return SeriesActivity.CategorySelectionTask.CategorySelectionCoroutine.selectStream(activity, stream);
    }
}
