/*
 * Keeps each user's favorite series in one SharedPreferences string holding a JSON map keyed by
 * user and series ID. Every public method loads the whole map afresh, filters or changes it, and
 * writes the whole map back only when something changed, so nothing is cached between calls. Each
 * entry stores a content hash from buildHash; isFavoriteUpToDate and toggleFavorite compare it
 * through CacheKeys.hashMatches and drop or overwrite an entry whose hash no longer matches.
 * syncLegacyFavorites fills in entries for bare IDs by resolving them to series data first.
 */
package com.welsazo.zyon.utils

import android.content.Context
import com.welsazo.zyon.models.SeriesStream
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SeriesFavoriteManager private constructor(context: Context) {

    companion object {
        private const val PREFS_NAME = "series_favorites_v2"
        private const val KEY_FAVORITES = "favorites_data"

        @Volatile
        private var instance: SeriesFavoriteManager? = null

        fun getOrCreate(context: Context): SeriesFavoriteManager {
            return instance ?: synchronized(this) {
                instance ?: SeriesFavoriteManager(context.applicationContext).also { instance = it }
            }
        }
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * The TypeToken keeps the generic type, so Gson builds FavoriteSeriesEntry values rather than
     * plain maps.
     */
    private val favoritesType = object : TypeToken<Map<String, FavoriteSeriesEntry>>() {}.type

    /**
     * Data class to store in JSON. Contains only what's needed for:
     * 1. Display in favorites list (no API call required)
     * 2. Hash change detection (detects if series data changed)
     */
    data class FavoriteSeriesEntry(
        val seriesId: String,
        val username: String,
        val seriesHash: String,      // Hash of series data for change detection
        val title: String?,          // Display: series/movie title
        val cover: String?,          // Display: cover image URL
        val year: String?,           // Display: release year
        val addedAt: Long = System.currentTimeMillis()
    )

    /**
     * For example, user "alice" and series "42" give "alice_42", so one series favorited by two
     * users is two separate entries.
     */
    private fun buildKey(seriesId: String, username: String) = "${username}_$seriesId"

    /** Build a content hash for a series — delegates to CacheKeys.seriesKey(). */
    private fun buildHash(series: SeriesStream, vodCacheVersion: Long? = null): String {
        val year = extractYear(series)
        val title = series.title?.takeIf { it.isNotBlank() } ?: series.name
        // vodCacheVersion is passed as tmdbId, so the same series hashed with a different version,
        // or with none, gives a different input.
        return CacheKeys.seriesKey(
            seriesId = series.seriesId.toString(),
            tmdbId = vodCacheVersion,
            title = title,
            year = year
        )
    }

    /**
     * Extract year from various fields.
     */
    private fun extractYear(series: SeriesStream): String? {
        // Fields are tried in this order and nulls are dropped; the first that yields digits wins.
        val dateFields = listOfNotNull(series.year, series.releaseDate, series.releaseDateAlt)
        for (field in dateFields) {
            val trimmed = field.trim()
            if (trimmed.isNotEmpty()) {
                // "2019-05-01" becomes "2019" and is returned; "98" is kept whole and returned;
                // "TBA" fails the digit check and the next field is tried.
                val year = if (trimmed.length >= 4) trimmed.take(4) else trimmed
                if (year.all { it.isDigit() }) {
                    return year
                }
            }
        }
        return null
    }

    private fun loadFavorites(): Map<String, FavoriteSeriesEntry> {
        val jsonString = prefs.getString(KEY_FAVORITES, null) ?: return emptyMap()
        return try {
            // Gson may return null for the JSON literal null; that and any parse failure read as
            // no favorites, and the next save overwrites the stored string.
            gson.fromJson(jsonString, favoritesType) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }

    private fun saveFavorites(data: Map<String, FavoriteSeriesEntry>) {
        val jsonString = gson.toJson(data)
        prefs.edit().putString(KEY_FAVORITES, jsonString).apply()
    }

    /** Remove all favorite entries for the given user from SharedPreferences. */
    fun removeUserFavorites(username: String) {
        if (username.isBlank()) return
        val data = loadFavorites().toMutableMap()
        // Names must match exactly; a blank name is rejected above, so such calls never save.
        val keysToRemove = data.filterValues { it.username == username }.keys
        if (keysToRemove.isNotEmpty()) {
            keysToRemove.forEach { data.remove(it) }
            saveFavorites(data)
        }
    }

    fun countFavorites(username: String): Int {
        if (username.isBlank()) return 0
        return loadFavorites().values.count { it.username == username }
    }

    fun getFavorites(username: String): List<FavoriteSeriesEntry> {
        // Newest first, ordered by addedAt.
        return loadFavorites().values
            .filter { it.username == username }
            .sortedByDescending { it.addedAt }
    }

    /**
     * Get unique series IDs for a specific user.
     */
    fun getFavoriteIds(username: String): Set<String> {
        return loadFavorites().values
            .filter { it.username == username }
            .map { it.seriesId }
            .toSet()
    }

    /**
     * The hash is built from the same inputs toggleFavorite uses, so the caller must pass the same
     * vodCacheVersion for a stored entry to match.
     */
    fun isFavorite(series: SeriesStream, username: String, vodCacheVersion: Long? = null): Boolean {
        val expected = buildHash(series, vodCacheVersion)
        return isFavoriteUpToDate(series.seriesId.toString(), username, expected)
    }

    /** Hash-aware favorite check. Removes stale entry if hash changed. */
    fun isFavoriteUpToDate(seriesId: String, username: String, currentHash: String): Boolean {
        val data = loadFavorites().toMutableMap()
        val key = buildKey(seriesId, username)
        val stored = data[key] ?: return false
        // This check has a side effect: a mismatching entry is deleted and saved, so getFavorites
        // and countFavorites stop including it.
        if (!CacheKeys.hashMatches(stored.seriesHash, currentHash)) {
            // Stale entry — series changed since it was stored. Remove it.
            data.remove(key)
            saveFavorites(data)
            return false
        }
        return true
    }

    /**
     * Upgrade legacy favorite IDs of a user that have no stored entry yet.
     *
     * @param seriesResolver A function to fetch series data by IDs
     */
    fun syncLegacyFavorites(
        username: String,
        legacyIds: Set<String>,
        seriesResolver: (Set<String>) -> List<SeriesStream>
    ) {
        if (legacyIds.isEmpty()) return

        val data = loadFavorites().toMutableMap()
        // Only IDs with no entry for this user are resolved; existing entries are left as they
        // are, even if their hash is out of date.
        val missingIds = legacyIds.filter { id -> data[buildKey(id, username)] == null }.toSet()
        if (missingIds.isEmpty()) return

        // Fetch series data to upgrade favorites
        val resolved = try {
            // A resolver that throws is treated like one that found nothing, and nothing is saved.
            seriesResolver(missingIds)
        } catch (_: Exception) {
            emptyList()
        }
        if (resolved.isEmpty()) return

        var changed = false
        resolved.forEach { series ->
            val seriesId = series.seriesId.toString()
            // No vodCacheVersion is given here, so the hash is built with a null tmdbId.
            val hash = buildHash(series)
            val key = buildKey(seriesId, username)
            val title = series.title?.takeIf { it.isNotBlank() } ?: series.name
            // When the series has no cover, the first backdrop path is used instead.
            val cover = series.cover ?: series.backdropPath?.firstOrNull()
            val year = extractYear(series)

            data[key] = FavoriteSeriesEntry(
                seriesId = seriesId,
                username = username,
                seriesHash = hash,
                title = title,
                cover = cover,
                year = year
            )
            changed = true
        }

        if (changed) {
            saveFavorites(data)
        }
    }

    /**
     * Toggle a series as favorite.
     */
    fun toggleFavorite(series: SeriesStream, username: String, vodCacheVersion: Long? = null): Boolean {
        val data = loadFavorites().toMutableMap()
        val key = buildKey(series.seriesId.toString(), username)
        val hash = buildHash(series, vodCacheVersion)

        val stored = data[key]
        // Only a stored entry whose hash matches is removed (returns false); a missing or stale
        // entry is written again with fresh data (returns true), so toggling a stale favorite
        // keeps it a favorite.
        if (stored != null && CacheKeys.hashMatches(stored.seriesHash, hash)) {
            data.remove(key)
            saveFavorites(data)
            return false
        }

        val seriesId = series.seriesId.toString()
        val title = series.title?.takeIf { it.isNotBlank() } ?: series.name
        val cover = series.cover ?: series.backdropPath?.firstOrNull()
        val year = extractYear(series)

        data[key] = FavoriteSeriesEntry(
            seriesId = seriesId,
            username = username,
            seriesHash = hash,
            title = title,
            cover = cover,
            year = year
        )
        saveFavorites(data)
        return true
    }
}
