/*
 * Click listener forwarding each clicked view to LiveActivity.ignoreSeriesTabClick; both
 * constructors give an identical stateless instance.
 */
package com.welsazo.zyon;

import android.view.View;

public final class LiveNoOpClickEListener implements View.OnClickListener {
    public LiveNoOpClickEListener() {}

    @Override
    public final void onClick(View viewObj) {
        LiveActivity.ignoreSeriesTabClick(viewObj);
    }

    public LiveNoOpClickEListener(int i) {}
}
