/*
 * Dialog listener forwarding the dialog and Android's which value to
 * VideoPlayerActivity.onCancelDialogClick; it keeps no state of its own.
 */
package com.welsazo.zyon;

public final class VideoPlayerDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    public VideoPlayerDialogCancelListener() {}

    @Override
    public final void onClick(android.content.DialogInterface dialogObj, int whichCheckedPosition) {
        VideoPlayerActivity.onCancelDialogClick(dialogObj, whichCheckedPosition);
    }

    public VideoPlayerDialogCancelListener(int i) {}
}
