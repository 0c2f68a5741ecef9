/*
 * Stores playback progress per user and stream in SharedPreferences as one JSON map under a single
 * key. Every operation loads and parses the whole map, changes it in memory, and writes the whole
 * map back. getInstance caches one instance built on the application context, using double-checked
 * locking on a volatile field.
 */
package com.welsazo.zyon.utils

import android.content.Context
import android.content.SharedPreferences
import com.welsazo.zyon.models.WatchHistory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class WatchHistoryManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(HISTORY_PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    companion object {
        private const val HISTORY_PREFS_NAME = "watch_history"
        private const val HISTORY_KEY = "history_data"

        @Volatile
        private var cachedInstance: WatchHistoryManager? = null

        fun getInstance(context: Context): WatchHistoryManager {
            return cachedInstance ?: synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance; the application context avoids holding on to an activity.
                cachedInstance ?: WatchHistoryManager(
                    context.applicationContext
                ).also { cachedInstance = it }
            }
        }
    }

    /**
     * User "u1" and stream 42 give the key "u1_42".
     */
    private fun historyKey(streamId: Long, username: String) = "${username}_$streamId"

    private fun loadHistory(): MutableMap<String, WatchHistory> {
        val json = prefs.getString(HISTORY_KEY, null) ?: return mutableMapOf()
        return try {
            val type = object : TypeToken<Map<String, WatchHistory>>() {}.type
            // Gson returns null for empty input, and a value that fails to parse is treated as
            // empty history, which the next save overwrites.
            gson.fromJson<Map<String, WatchHistory>>(json, type)?.toMutableMap() ?: mutableMapOf()
        } catch (_: Exception) {
            mutableMapOf()
        }
    }

    private fun saveHistory(history: Map<String, WatchHistory>) {
        val json = gson.toJson(history)
        prefs.edit().putString(HISTORY_KEY, json).apply()
    }

    fun put(streamId: Long, username: String, positionMs: Long, durationMs: Long) {
        val history = loadHistory()
        val key = historyKey(streamId, username)
        // Completed means more than 90% watched: 95,000 of 100,000 ms gives 0.95, true; exactly
        // 90,000 gives 0.9, false. A zero duration gives Infinity (true) or, at position 0, NaN
        // (false).
        val isCompleted = (positionMs.toFloat() / durationMs) > 0.9f
        history[key] = WatchHistory(
            vodId = streamId,
            username = username,
            currentPosition = positionMs,
            totalDuration = durationMs,
            lastWatched = System.currentTimeMillis(),
            isCompleted = isCompleted
        )
        saveHistory(history)
    }

    fun get(streamId: Long, username: String): WatchHistory? {
        return loadHistory()[historyKey(streamId, username)]
    }

    fun getForUser(username: String): List<WatchHistory> {
        return loadHistory().values
            .filter { it.username == username }
            .sortedWith(LastWatchedComparator())
    }

    fun remove(streamId: Long, username: String) {
        val history = loadHistory()
        history.remove(historyKey(streamId, username))
        saveHistory(history)
    }

    fun removeForUser(username: String) {
        val history = loadHistory()
        // filter copies the matching keys into a list first, so the map is not changed while its
        // key set is being iterated.
        history.keys.filter { history[it]?.username == username }.forEach { history.remove(it) }
        saveHistory(history)
    }

    fun pruneOld() {
        // 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which exceeds the Int range, so the
        // arithmetic starts from a Long.
        val cutoff = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000 // 30 days
        val history = loadHistory()
        val iterator = history.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            if ((history[key]?.lastWatched ?: 0L) < cutoff) {
                iterator.remove()
            }
        }
        saveHistory(history)
    }

    private class LastWatchedComparator : Comparator<WatchHistory> {
        override fun compare(a: WatchHistory, b: WatchHistory): Int {
            return compareValues(b.lastWatched, a.lastWatched) // Descending order
        }
    }
}
