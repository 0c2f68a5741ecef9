package com.welsazo.zyon;

import com.welsazo.zyon.models.VodStream;

import aj.a_2;

public final class VodStreamLoader implements a_2 {
    public final VodActivity activity;
    public final VodStream stream;

    public VodStreamLoader(VodActivity activity, VodStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    /**
     * Both fields are final, so every call passes the same activity and stream to
     * onFirstStreamReady.
     */
    @Override
    public final Object n() {
        VodActivity activity = this.activity;
        VodStream stream = this.stream;
        return VodActivity.CategoryMoviesTask.CategoryMoviesUiUpdate.onFirstStreamReady(activity, stream);
    }
}
