/*
 * Dialog listener that hands the dialog and its which value to
 * SeriesVideoPlayerActivity.onAudioDialogCancel; the int constructor ignores its argument.
 */
package com.welsazo.zyon;

public final class SeriesDialogOkListener implements android.content.DialogInterface.OnClickListener {
    public SeriesDialogOkListener() {}

    @Override
    public final void onClick(android.content.DialogInterface dialogObj, int whichCheckedPosition) {
        SeriesVideoPlayerActivity.onAudioDialogCancel(dialogObj, whichCheckedPosition);
    }

    public SeriesDialogOkListener(int i) {}
}
