/*
 * Click listener forwarding each clicked view to LiveActivity.ignoreLiveTabClick; both
 * constructors build the same stateless listener.
 */
package com.welsazo.zyon;

import android.view.View;

public final class LiveIgnoreClickAListener implements View.OnClickListener {
    public LiveIgnoreClickAListener() {}

    @Override
    public final void onClick(View viewObj) {
        LiveActivity.ignoreLiveTabClick(viewObj);
    }

    public LiveIgnoreClickAListener(int i) {}
}
