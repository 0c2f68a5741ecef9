/*
 * Records, per user and content type, whether a sync is running and when that flag last changed,
 * in SharedPreferences. setRunning writes both values and then broadcasts
 * ACTION_SYNC_STATE_CHANGED with the user, type and flag as extras; isRunning and getLastSyncTime
 * read them back, returning false or 0 when the key is absent or reading throws.
 */
package com.welsazo.zyon.utils

import android.content.Context
import android.content.Intent

/**
 * Stores whether a content category is currently syncing
 * and exposes the last sync timestamp.
 */
object SyncStatePreferences {
    private const val PREFS_NAME = "content_sync_state"
    private const val RUNNING_KEY_PREFIX = "running_"
    private const val LAST_SYNC_KEY_PREFIX = "last_sync_"

    const val ACTION_SYNC_STATE_CHANGED = "com.welsazo.zyon.SYNC_STATE_CHANGED"
    const val EXTRA_USERNAME = "extra_username"
    const val EXTRA_TYPE = "extra_type"
    const val EXTRA_RUNNING = "extra_running"

    /**
     * For example, "bob" and "movies" give "running_bob_movies" and "last_sync_bob_movies".
     */
    private fun runningKey(username: String, type: String) = "$RUNNING_KEY_PREFIX${username}_$type"
    private fun lastSyncKey(username: String, type: String) = "$LAST_SYNC_KEY_PREFIX${username}_$type"

    fun isRunning(context: Context, username: String, type: String): Boolean {
        return try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getBoolean(runningKey(username, type), false)
        } catch (_: Exception) {
            false
        }
    }

    fun getLastSyncTime(context: Context, username: String, type: String): Long {
        return try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getLong(lastSyncKey(username, type), 0L)
        } catch (_: Exception) {
            0L
        }
    }

    /**
     * Update the running flag for a specific type and update last sync time.
     */
    fun setRunning(context: Context, username: String, type: String, running: Boolean) {
        // The timestamp is rewritten on both start and stop, so it marks the last change of the
        // flag, not only a finished sync.
        try {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(runningKey(username, type), running)
                .putLong(lastSyncKey(username, type), System.currentTimeMillis())
                .apply()

            val intent = Intent(ACTION_SYNC_STATE_CHANGED).apply {
                putExtra(EXTRA_USERNAME, username)
                putExtra(EXTRA_TYPE, type)
                putExtra(EXTRA_RUNNING, running)
            }
            // The intent names no package or component here; any exception from the write or the
            // broadcast is swallowed, so the caller is never told of a failure.
            context.sendBroadcast(intent)
        } catch (_: Exception) {
            // Ignore — best effort
        }
    }
}
