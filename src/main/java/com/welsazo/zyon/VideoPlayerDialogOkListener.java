/*
 * Dialog listener passing the dialog and its which value to VideoPlayerActivity.onOkDialogClick;
 * the int constructor ignores its argument.
 */
package com.welsazo.zyon;

public final class VideoPlayerDialogOkListener implements android.content.DialogInterface.OnClickListener {
    public VideoPlayerDialogOkListener() {}

    @Override
    public final void onClick(android.content.DialogInterface dialogObj, int whichCheckedPosition) {
        VideoPlayerActivity.onOkDialogClick(dialogObj, whichCheckedPosition);
    }

    public VideoPlayerDialogOkListener(int i) {}
}
