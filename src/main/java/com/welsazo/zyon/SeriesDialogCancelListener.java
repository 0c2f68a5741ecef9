/*
 * Dialog listener forwarding the dialog and Android's which value, a button constant or clicked
 * item index, to SeriesVideoPlayerActivity.onSubtitleDialogCancel.
 */
package com.welsazo.zyon;

public final class SeriesDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    public SeriesDialogCancelListener() {}

    @Override
    public final void onClick(android.content.DialogInterface dialogObj, int whichCheckedPosition) {
        SeriesVideoPlayerActivity.onSubtitleDialogCancel(dialogObj, whichCheckedPosition);
    }

    public SeriesDialogCancelListener(int i) {}
}
