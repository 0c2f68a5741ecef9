/*
 * Builds single-choice track dialogs from the player's current tracks. trackGroups keeps the
 * supported groups of one type, trackLabel names each one, and the picked group goes back to
 * PlayerManager before the dialog closes. The caller's builder lambda runs just before show, so it
 * can add buttons.
 */
package com.welsazo.zyon

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.C
import androidx.media3.common.Tracks
import com.welsazo.zyon.player.PlayerManager

/**
 * The audio and subtitle choices the movie and episode players offer; each player adds its own
 * dialog button.
 */
private fun PlayerManager.trackGroups(trackType: Int): List<Tracks.Group> {
    // With no player, both dialogs see no groups.
    val tracks = getPlayer()?.currentTracks ?: return emptyList()
    return tracks.groups.filter { it.type == trackType && it.isSupported }
}

private fun trackLabel(group: Tracks.Group, index: Int): String {
    val format = group.getTrackFormat(0)
    // The label comes first, then the language, then a 1-based number: a third group with neither
    // reads Faixa 3.
    return format.label ?: format.language ?: "Faixa ${index + 1}"
}

internal fun Activity.showAudioTrackDialog(playerManager: PlayerManager, button: AlertDialog.Builder.() -> Unit) {
    val groups = playerManager.trackGroups(C.TRACK_TYPE_AUDIO)
    if (groups.isEmpty()) {
        Toast.makeText(this, "Nenhuma faixa de áudio disponível", Toast.LENGTH_SHORT).show()
        return
    }
    val labels = groups.mapIndexed { index, group -> trackLabel(group, index) }.toTypedArray()
    // indexOfFirst gives -1 when no group is selected, which leaves every choice unchecked.
    AlertDialog.Builder(this, R.style.DialogTheme)
        .setTitle("Áudio")
        .setSingleChoiceItems(labels, groups.indexOfFirst { it.isSelected }) { dialog, which ->
            playerManager.selectAudioTrack(groups[which])
            dialog.dismiss()
        }
        .apply(button)
        .show()
}

/**
 * The first entry turns subtitles off; the others are the text tracks in player order.
 */
internal fun Activity.showSubtitleDialog(playerManager: PlayerManager, button: AlertDialog.Builder.() -> Unit) {
    val groups = playerManager.trackGroups(C.TRACK_TYPE_TEXT)
    val labels = (listOf("Desativadas") + groups.mapIndexed { index, group -> trackLabel(group, index) }).toTypedArray()
    // The off entry shifts indexes by one: no selected text group gives -1 + 1 = 0, which checks
    // Desativadas, and a pick maps back with which - 1.
    AlertDialog.Builder(this, R.style.DialogTheme)
        .setTitle("Legendas")
        .setSingleChoiceItems(labels, groups.indexOfFirst { it.isSelected } + 1) { dialog, which ->
            if (which == 0) {
                playerManager.disableSubtitles()
            } else {
                playerManager.selectTextTrack(groups[which - 1])
            }
            dialog.dismiss()
        }
        .apply(button)
        .show()
}
