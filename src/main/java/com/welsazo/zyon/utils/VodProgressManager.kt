/*
 * Stores per-user VOD playback progress in SharedPreferences as two Gson-serialized JSON maps, a
 * progress map and a recents map, both keyed by stream id, username and content hash. Each
 * operation loads a whole map from preferences and works on a mutable copy. Operations that change
 * data write the full JSON back. saveProgress writes the progress map first and then copies the
 * same entry into recents, where each user keeps at most 100 entries. One shared instance comes
 * from getOrCreate.
 */
package com.welsazo.zyon.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class VodProgressManager private constructor(context: Context) {

    data class VodProgressEntry(
        val streamId: String,
        val username: String,
        val contentHash: String,
        val currentPosition: Long,
        val totalDuration: Long,
        val lastWatched: Long,
        val isCompleted: Boolean,
        val title: String?,
        val year: String?,
        val durationSeconds: Long?,
        val containerExtension: String?,
        val cover: String?
    )

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val jsonMapper = Gson()

    /**
     * Subclassing TypeToken keeps the generic Map type, so Gson builds VodProgressEntry values
     * instead of plain maps; both read methods share it.
     */
    private class ProgressMapType : TypeToken<Map<String, VodProgressEntry>>()

    private val progressMapType: Type = ProgressMapType().type

    /**
     * For example ("42", "ann", "h1") becomes "42_ann_h1"; the same triple always gives the same
     * key in both maps.
     */
    private fun makeKey(streamId: String, username: String, contentHash: String): String =
        "${streamId}_${username}_${contentHash}"

    private fun readProgressMap(): Map<String, VodProgressEntry> {
        // A missing key gives an empty map. JSON that fails to parse also gives an empty map
        // instead of an exception, so the next write replaces the bad data.
        val json = prefs.getString(PROGRESS_MAP_KEY, null) ?: return emptyMap()
        return try {
            jsonMapper.fromJson<Map<String, VodProgressEntry>?>(json, progressMapType) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }

    private fun readRecentsMap(): Map<String, VodProgressEntry> {
        val json = prefs.getString(RECENTS_MAP_KEY, null) ?: return emptyMap()
        return try {
            jsonMapper.fromJson<Map<String, VodProgressEntry>?>(json, progressMapType) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }

    private fun writeProgressMap(progressMap: Map<String, VodProgressEntry>) {
        val json = jsonMapper.toJson(progressMap)
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a read right after sees the new map.
        prefs.edit().putString(PROGRESS_MAP_KEY, json).apply()
    }

    private fun writeRecentsMap(recentsMap: Map<String, VodProgressEntry>) {
        val json = jsonMapper.toJson(recentsMap)
        prefs.edit().putString(RECENTS_MAP_KEY, json).apply()
    }

    /**
     * Inserting first means the new entry takes part in the per-user ranking below.
     */
    private fun addToRecents(entry: VodProgressEntry) {
        val recents = readRecentsMap().toMutableMap()
        val key = makeKey(entry.streamId, entry.username, entry.contentHash)
        recents[key] = entry

        // isolate recents per user, newest first
        val userRecents = recents.values
            .filter { it.username == entry.username }
            .sortedByDescending { it.lastWatched }
        // enforce limit per user
        if (userRecents.size > 100) {
            // Only the saving user's list is trimmed, keeping the 100 most recently watched; with
            // 103 entries the 3 oldest are removed.
            userRecents.drop(100).forEach { oldEntry ->
                recents.remove(makeKey(oldEntry.streamId, oldEntry.username, oldEntry.contentHash))
            }
        }

        writeRecentsMap(recents)
    }

    fun saveProgress(
        streamId: String,
        username: String,
        contentHash: String,
        currentPosition: Long,
        totalDuration: Long,
        title: String?,
        year: String?,
        durationSeconds: Long?,
        containerExtension: String?,
        cover: String?
    ) {
        val progressMap = readProgressMap().toMutableMap()
        val key = makeKey(streamId, username, contentHash)
        // An entry counts as completed only above 90 percent, e.g. 5401 of 6000 is completed but
        // exactly 5400 is not. A total of zero or less is never completed, which also avoids
        // dividing by zero.
        val isCompleted = totalDuration > 0 &&
            (currentPosition.toDouble() / totalDuration.toDouble()) > 0.9
        val entry = VodProgressEntry(
            streamId = streamId,
            username = username,
            contentHash = contentHash,
            currentPosition = currentPosition,
            totalDuration = totalDuration,
            lastWatched = System.currentTimeMillis(),
            isCompleted = isCompleted,
            title = title,
            year = year,
            durationSeconds = durationSeconds,
            containerExtension = containerExtension,
            cover = cover
        )
        progressMap[key] = entry
        writeProgressMap(progressMap)
        // Recents is updated after progress, so both maps hold the same entry values.
        addToRecents(entry)
    }

    fun getEntry(streamId: String, username: String, contentHash: String): VodProgressEntry? {
        val progressMap = readProgressMap().toMutableMap()
        val key = makeKey(streamId, username, contentHash)
        // The lookup matches all three parts exactly, so a different content hash finds nothing
        // and returns null.
        val entry = progressMap[key] ?: return null
        // drop the stored entry when its hash doesn't match
        if (entry.contentHash != contentHash) {
            progressMap.remove(key)
            writeProgressMap(progressMap)
            return null
        }
        return entry
    }

    fun getProgressFraction(streamId: String, username: String, contentHash: String): Float {
        val entry = getEntry(streamId, username, contentHash) ?: return 0f
        // A non-positive total returns 0. The ratio is clamped, so position 7000 of total 6000
        // gives 1.
        if (entry.totalDuration <= 0L) return 0f
        val fraction = entry.currentPosition.toFloat() / entry.totalDuration.toFloat()
        return fraction.coerceIn(0f, 1f)
    }

    /**
     * Recents may hold up to 100 entries per user, but only the 50 newest are returned here.
     */
    fun getRecentEntries(username: String): List<VodProgressEntry> {
        return readRecentsMap().values
            .filter { it.username == username }
            .sortedByDescending { it.lastWatched }
            .take(50)
    }

    fun getEntriesByStreamIds(
        username: String,
        streamIds: Collection<String>
    ): Map<Long, VodProgressEntry> {
        // A blank username or no ids returns an empty map without reading preferences.
        if (streamIds.isEmpty() || username.isBlank()) return emptyMap()

        // convert to set to speed up lookup in filtering loop
        val streamIdSet = streamIds
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toSet()
        if (streamIdSet.isEmpty()) return emptyMap()

        val progressMap = mutableMapOf<Long, VodProgressEntry>()
        readProgressMap().values.forEach { entry ->
            // filter in a single pass
            if (entry.username != username || entry.streamId !in streamIdSet) return@forEach
            // Entries whose stream id is not a number are skipped. If a user has several hashes
            // for one stream id, the entry met last overwrites the earlier ones.
            val streamId = entry.streamId.toLongOrNull() ?: return@forEach
            progressMap[streamId] = entry
        }
        return progressMap
    }

    fun removeEntry(streamId: String, username: String, contentHash: String) {
        val progressMap = readProgressMap().toMutableMap()
        val key = makeKey(streamId, username, contentHash)
        // Progress is rewritten only when a key was removed, while recents is always rewritten.
        if (progressMap.remove(key) != null) {
            writeProgressMap(progressMap)
        }
        val recentsMap = readRecentsMap().toMutableMap()
        recentsMap.remove(key)
        writeRecentsMap(recentsMap)
    }

    fun clearForUser(username: String) {
        val progressMap = readProgressMap().toMutableMap()
        // removeIf on the entries view removes the matching keys from the map; both maps are
        // written even when nothing matched.
        progressMap.entries.removeIf { it.value.username == username }
        writeProgressMap(progressMap)
        val recentsMap = readRecentsMap().toMutableMap()
        recentsMap.entries.removeIf { it.value.username == username }
        writeRecentsMap(recentsMap)
    }

    companion object {
        private const val PREFS_NAME = "vod_progress_v2"
        private const val PROGRESS_MAP_KEY = "progress_map"
        private const val RECENTS_MAP_KEY = "recents_map"

        @Volatile
        private var instance: VodProgressManager? = null

        fun getOrCreate(context: Context): VodProgressManager {
            instance?.let { return it }
            return synchronized(this) {
                instance ?: VodProgressManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
