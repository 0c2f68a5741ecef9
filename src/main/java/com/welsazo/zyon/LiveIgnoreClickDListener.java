/*
 * Click listener forwarding each clicked view to LiveActivity.ignoreMovieTabClick; the int
 * constructor ignores its argument.
 */
package com.welsazo.zyon;

import android.view.View;

public final class LiveIgnoreClickDListener implements View.OnClickListener {
    public LiveIgnoreClickDListener() {}

    @Override
    public final void onClick(View viewObj) {
        LiveActivity.ignoreMovieTabClick(viewObj);
    }

    public LiveIgnoreClickDListener(int i) {}
}
