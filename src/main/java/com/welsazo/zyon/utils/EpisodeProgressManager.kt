/*
 * Keeps per-episode playback progress in private SharedPreferences as two Gson-serialized maps,
 * one holding all progress and one holding a recent-watch list, both keyed by episode id, username
 * and content hash. Each public method loads a whole map, edits a mutable copy and writes the
 * whole map back. saveProgress writes to both maps, removeProgress touches only the main map, and
 * deleteUserProgress clears a user from both. getInstance hands out one shared instance bound to
 * the application context.
 */
package com.welsazo.zyon.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * EpisodeProgressManager - Handles saving and retrieving episode playback progress
 * Stores progress data per episode, user and content hash
 */
class EpisodeProgressManager(context: Context) {
    
    /**
     * One stored record; lastWatched and isCompleted are not supplied by callers but are filled in
     * by saveProgress at save time.
     */
    data class EpisodeProgress(
        val episodeId: String,
        val seriesId: Long,
        val contentHash: String,
        val username: String,
        val currentPosition: Long,
        val totalDuration: Long,
        val lastWatched: Long,     // timestamp
        val isCompleted: Boolean,
        val seasonNumber: Int,
        val episodeNumber: Int,
        val episodeTitle: String?,
        val seriesTitle: String?,
    )
    
    /**
     * Both maps live in this one preferences file, under PROGRESS_KEY and RECENT_KEY.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()
    
    /**
     * Clear all progress data for a specific user
     */
    fun deleteUserProgress(username: String) {
        /**
         * Matches on each entry's username field rather than parsing keys, so every entry for that
         * user goes, whatever its episode or hash.
         */
        val allProgress = loadProgressMap().toMutableMap()
        val keysToRemove = allProgress.keys.filter { 
            allProgress[it]?.username == username 
        }
        
        keysToRemove.forEach { allProgress.remove(it) }
        saveProgressMap(allProgress)
        
        // Also clean up recent episodes
        val recentEpisodes = loadRecentMap().toMutableMap()
        val recentKeysToRemove = recentEpisodes.keys.filter { 
            recentEpisodes[it]?.username == username 
        }
        recentKeysToRemove.forEach { recentEpisodes.remove(it) }
        saveRecentMap(recentEpisodes)
    }
    
    /**
     * Save episode progress
     */
    fun saveProgress(
        episodeId: String,
        seriesId: Long,
        contentHash: String,
        username: String,
        currentPosition: Long,
        totalDuration: Long,
        seasonNumber: Int,
        episodeNumber: Int,
        episodeTitle: String?,
        seriesTitle: String?
    ) {
        val allProgress = loadProgressMap().toMutableMap()
        // For example, episode "e5", user "user1" and hash "abc" give the key "e5_user1_abc", so
        // the same episode under a new hash is stored separately.
        val key = buildKey(episodeId, username, contentHash)
        
        // Completion needs strictly more than 90%: 5500 of 6000 ms (0.917) counts, while 5400 of
        // 6000 (exactly 0.9) does not; a zero duration short-circuits before the division and
        // yields false.
        val progress = EpisodeProgress(
            episodeId = episodeId,
            seriesId = seriesId,
            contentHash = contentHash,
            username = username,
            currentPosition = currentPosition,
            totalDuration = totalDuration,
            lastWatched = System.currentTimeMillis(),
            isCompleted = totalDuration > 0 && (currentPosition.toFloat() / totalDuration) > 0.9f, // 90% completion
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber,
            episodeTitle = episodeTitle,
            seriesTitle = seriesTitle
        )
        
        // Replaces any earlier entry for the same episode, user and hash.
        allProgress[key] = progress
        saveProgressMap(allProgress)
        
        // Also update the "recent" list
        addToRecent(progress)
    }
    
    /**
     * Get progress for specific episode
     */
    fun getProgress(episodeId: String, username: String, contentHash: String): EpisodeProgress? {
        val allProgress = loadProgressMap()
        val key = buildKey(episodeId, username, contentHash)
        val progress = allProgress[key]

        // If the stored record's hash differs from the requested one, that record is deleted under
        // its own stored hash and the caller gets null, as if nothing had been saved.
        if (progress != null && progress.contentHash != contentHash) {
            // Stored hash differs from the requested one: drop the stale entry
            removeProgress(episodeId, username, progress.contentHash)
            return null
        }

        return progress
    }
    
    /**
     * Get progress as percentage (0.0 to 1.0)
     */
    fun getProgressFraction(episodeId: String, username: String, contentHash: String): Float {
        // Both a missing record and a zero or negative duration read as 0.
        val progress = getProgress(episodeId, username, contentHash) ?: return 0f
        if (progress.totalDuration <= 0) return 0f
        
        // Clamped, so a position past the end, such as 7000 of 6000, reports 1.0.
        return (progress.currentPosition.toFloat() / progress.totalDuration).coerceIn(0f, 1f)
    }
    
    /**
     * Get recently watched episodes for a user
     */
    fun getRecentEpisodes(username: String): List<EpisodeProgress> {
        val recentMap = loadRecentMap()
        // Returns at most 50 entries, newest first, even though addToRecent keeps up to 100 per
        // user.
        return recentMap.values
            .filter { it.username == username }
            .sortedByDescending { it.lastWatched }
            .take(50) // Limit to 50 most recent
    }
    
    /**
     * Remove progress for a specific episode
     */
    fun removeProgress(episodeId: String, username: String, contentHash: String) {
        val allProgress = loadProgressMap().toMutableMap()
        val key = buildKey(episodeId, username, contentHash)
        // The matching recent-list entry is left in place, so getRecentEpisodes can still return
        // it.
        allProgress.remove(key)
        saveProgressMap(allProgress)
    }
    
    /**
     * Build storage key
     */
    private fun buildKey(episodeId: String, username: String, contentHash: String): String {
        return "${episodeId}_${username}_${contentHash}"
    }
    
    /**
     * Load all progress data
     */
    private fun loadProgressMap(): Map<String, EpisodeProgress> {
        // A missing key yields an empty map, so the first save starts from nothing.
        val json = prefs.getString(PROGRESS_KEY, null) ?: return emptyMap()
        // The TypeToken keeps the generic map type so Gson builds EpisodeProgress values.
        val type = object : TypeToken<Map<String, EpisodeProgress>>() {}.type
        return try {
            // Malformed JSON or a null result also yields an empty map; the next save then
            // overwrites the stored data with whatever the caller adds.
            gson.fromJson(json, type) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }
    
    /**
     * Load recent episodes list
     */
    private fun loadRecentMap(): Map<String, EpisodeProgress> {
        val json = prefs.getString(RECENT_KEY, null) ?: return emptyMap()
        val type = object : TypeToken<Map<String, EpisodeProgress>>() {}.type
        return try {
            gson.fromJson(json, type) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }
    
    /**
     * Save progress data
     */
    private fun saveProgressMap(progressMap: Map<String, EpisodeProgress>) {
        val json = gson.toJson(progressMap)
        // apply() writes to disk asynchronously, but the in-memory preferences are updated right
        // away, so the next load sees the change.
        prefs.edit().putString(PROGRESS_KEY, json).apply()
    }
    
    /**
     * Save recent episodes list
     */
    private fun saveRecentMap(recentMap: Map<String, EpisodeProgress>) {
        val json = gson.toJson(recentMap)
        prefs.edit().putString(RECENT_KEY, json).apply()
    }
    
    /**
     * Add episode to recent list
     */
    private fun addToRecent(progress: EpisodeProgress) {
        val recentMap = loadRecentMap().toMutableMap()
        val key = buildKey(progress.episodeId, progress.username, progress.contentHash)
        
        recentMap[key] = progress
        
        // Keep only the 100 most recent entries per user
        val userProgress = recentMap.values.filter { it.username == progress.username }
        // Only this user's entries count toward the cap. For example, a user with 101 entries
        // after the insert loses the 1 entry with the oldest lastWatched.
        if (userProgress.size > 100) {
            val oldestEntries = userProgress.sortedBy { it.lastWatched }.take(userProgress.size - 100)
            oldestEntries.forEach { recentMap.remove(buildKey(it.episodeId, it.username, it.contentHash)) }
        }
        
        saveRecentMap(recentMap)
    }
    
    companion object {
        private const val PREFS_NAME = "episode_progress"
        private const val PROGRESS_KEY = "progress_data"
        private const val RECENT_KEY = "recent_episodes"
        
        @Volatile
        private var INSTANCE: EpisodeProgressManager? = null
        
        fun getInstance(context: Context): EpisodeProgressManager {
            return INSTANCE ?: synchronized(this) {
                // Holding the application context rather than the caller's context keeps the
                // singleton from retaining an Activity.
                INSTANCE ?: EpisodeProgressManager(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }
}
