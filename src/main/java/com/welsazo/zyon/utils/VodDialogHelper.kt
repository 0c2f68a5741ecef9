/*
 * Shows a per-user options dialog for a VOD stream that offers a favorite toggle and Start, Resume
 * or Restart playback. show() rejects a blank username, then looks up saved progress using the
 * stream id, the username and a file name that buildFileName assembles from the title and
 * extractYear. That progress decides which playback buttons and what progress text are visible.
 * Every button dismisses the dialog, and the playback buttons go through startPlayer, which hands
 * the stream to VideoPlayerActivity as JSON.
 */
package com.welsazo.zyon.utils

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.welsazo.zyon.R
import com.welsazo.zyon.VideoPlayerActivity
import com.welsazo.zyon.models.VodStream
import java.util.concurrent.TimeUnit
import com.google.gson.Gson

object VodDialogHelper {

    fun show(activity: Activity, vod: VodStream, username: String) {
        if (username.isBlank()) {
            Toast.makeText(activity, activity.getString(R.string.error_login_required), Toast.LENGTH_SHORT).show()
            return
        }

        val favoriteManager = VodFavoriteManager.getInstance(activity)
        val progressManager = VodProgressManager.getOrCreate(activity)
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.vod_options_dialog, null)

        val titleText = dialogView.findViewById<TextView>(R.id.title_text)
        val progressText = dialogView.findViewById<TextView>(R.id.progress_text)
        val btnFavorite = dialogView.findViewById<Button>(R.id.btn_favorite)
        val btnStart = dialogView.findViewById<Button>(R.id.btn_start)
        val btnResume = dialogView.findViewById<Button>(R.id.btn_resume)
        val btnRestart = dialogView.findViewById<Button>(R.id.btn_restart)

        titleText.text = vod.title
        progressText.visibility = View.GONE

        val fileName = buildFileName(vod)
        // The lookup only finds progress if this id, username and file name match the key under
        // which progress was saved, so changing buildFileName or extractYear can hide existing
        // progress.
        val entry = progressManager.getEntry(vod.streamId.toString(), username, fileName)

        btnFavorite.text = if (favoriteManager.isFavorite(vod, username)) {
            activity.getString(R.string.vod_remove_from_favorites)
        } else {
            activity.getString(R.string.vod_add_to_favorites)
        }

        // Resume and Restart appear only for unfinished progress beyond five seconds; a saved
        // position of 4,000 ms still shows just Start.
        if (entry != null && !entry.isCompleted && entry.currentPosition > 5_000L) {
            btnStart.visibility = View.GONE
            btnResume.visibility = View.VISIBLE
            btnRestart.visibility = View.VISIBLE
            // An unknown or zero duration becomes 1 ms so the division cannot fail, and the
            // coercion caps the result at 100%. For example, 90,000 ms of 3,600,000 ms gives 2%.
            val duration = if (entry.totalDuration > 0) entry.totalDuration else 1L
            val progressPercent = ((entry.currentPosition.toDouble() / duration.toDouble()) * 100).toInt().coerceIn(0, 100)
            val timeStr = formatDuration(entry.currentPosition)
            progressText.visibility = View.VISIBLE
            progressText.text = activity.getString(R.string.vod_progress_format, timeStr, progressPercent)
        } else {
            btnStart.visibility = View.VISIBLE
            btnResume.visibility = View.GONE
            btnRestart.visibility = View.GONE
            progressText.visibility = View.GONE
        }

        val dialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()

        // The favorite label was set once, before the dialog opened, so the dialog is dismissed
        // after a toggle rather than relabelled.
        btnFavorite.setOnClickListener {
            val saved = favoriteManager.toggleFavorite(vod, username)
            val message = if (saved) {
                activity.getString(R.string.vod_added_to_favorites, vod.title)
            } else {
                activity.getString(R.string.vod_removed_from_favorites, vod.title)
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }

        btnStart.setOnClickListener {
            startPlayer(activity, vod, null, startFromBeginning = true)
            dialog.dismiss()
        }

        btnResume.setOnClickListener {
            // The entry was read when the dialog was built, so Resume uses that captured position
            // rather than a fresh lookup.
            if (entry != null) {
                startPlayer(activity, vod, entry.currentPosition, startFromBeginning = false)
            }
            dialog.dismiss()
        }

        btnRestart.setOnClickListener {
            startPlayer(activity, vod, null, startFromBeginning = true)
            dialog.dismiss()
        }

        dialog.setOnDismissListener { }
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    private fun startPlayer(activity: Activity, stream: VodStream, position: Long?, startFromBeginning: Boolean) {
        // An explicit position always wins. With a null position and startFromBeginning true, 0 is
        // sent, and with neither, no start_position extra is added at all.
        val intent = Intent(activity, VideoPlayerActivity::class.java).apply {
            putExtra("vod_stream_json", Gson().toJson(stream))
            if (position != null) {
                putExtra("start_position", position)
            } else if (startFromBeginning) {
                putExtra("start_position", 0L)
            }
        }
        activity.startActivity(intent)
    }

    private fun buildFileName(stream: VodStream): String {
        // A blank or missing title falls back to name, and if that is also missing, to "unknown".
        val title = stream.title?.takeIf { it.isNotBlank() } ?: stream.name ?: "unknown"
        val year = extractYear(stream)
        return CacheKeys.streamKey(
            stream.streamId.toString(),
            null,
            title,
            year,
            stream.containerExtension
        )
    }

    /**
     * Minutes and seconds are taken modulo 60, so 3,725,000 ms prints as 1:02:05 and 65,000 ms as
     * 01:05.
     */
    private fun formatDuration(ms: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(ms)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(ms) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(ms) % 60
        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    // First of year / release date whose leading (up to four) characters are all digits.
    private fun extractYear(stream: VodStream): String? {
        // year is checked before releaseDate, and blank values are skipped.
        for (raw in listOfNotNull(stream.year, stream.releaseDate)) {
            val trimmed = raw.trim()
            if (trimmed.isEmpty()) continue
            // For values of at least four characters only the first four are tested, so
            // "2019-05-01" yields "2019", while "19xx" moves on to the next source. A shorter
            // value such as "99" is returned whole if it is all digits.
            if (trimmed.length >= 4) {
                val candidate = trimmed.take(4)
                if (candidate.all { ch -> ch.isDigit() }) {
                    return candidate
                }
                continue
            }
            if (trimmed.all { ch -> ch.isDigit() }) return trimmed
        }
        return null
    }
}
