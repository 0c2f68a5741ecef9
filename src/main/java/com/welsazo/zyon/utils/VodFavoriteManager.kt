/*
 * Keeps each user's favorite VOD streams in SharedPreferences as one Gson-serialized map, keyed by
 * username and stream id. Every public call reloads the whole map, and any change is made on a
 * mutable copy that is then written back whole. Each entry stores a content hash built from the
 * stream's id, an optional seed, its title, year and container extension. A favorite counts only
 * while CacheKeys.hashMatches accepts the stored hash against a freshly computed one. Callers
 * obtain the single shared instance through getInstance.
 */
package com.welsazo.zyon.utils

import android.content.Context
import android.content.SharedPreferences
import com.welsazo.zyon.models.VodStream
import java.lang.reflect.Type
import com.google.gson.Gson

class VodFavoriteManager private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson: Gson = Gson()
    /**
     * Gives Gson the full generic map type, including FavoriteVodEntry values, which a plain Map
     * class could not carry.
     */
    private val mapType: Type = FavoritesMapToken().type

    companion object {
        private const val PREFS_NAME = "vod_favorites_v2"
        private const val FAVORITES_KEY = "favorites_data"

        @Volatile
        private var instance: VodFavoriteManager? = null

        fun getInstance(context: Context): VodFavoriteManager {
            // The unlocked read is the fast path, and the second check inside the lock stops two
            // threads from both building an instance; @Volatile makes the published instance
            // visible to other threads.
            return instance ?: synchronized(this) {
                instance ?: VodFavoriteManager(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * For example, user "ann" and stream "42" give the key "ann_42".
     */
    private fun buildKey(streamId: String, username: String): String =
        "${username}_$streamId"

    /**
     * The title falls back from a blank title to name and then to "unknown". The seed changes the
     * hash, so callers must pass the same seed when storing and checking.
     */
    private fun computeContentHash(stream: VodStream, seed: Long? = null): String =
        CacheKeys.streamKey(
            stream.streamId.toString(),
            seed,
            stream.title?.takeIf { it.isNotBlank() } ?: stream.name ?: "unknown",
            extractYear(stream),
            stream.containerExtension
        )

    /**
     * A missing key and unparsable JSON both yield an empty map, so a later save replaces
     * unreadable data.
     */
    private fun loadFavorites(): Map<String, FavoriteVodEntry> {
        val json = prefs.getString(FAVORITES_KEY, null) ?: return emptyMap()
        return try {
            gson.fromJson<Map<String, FavoriteVodEntry>>(json, mapType) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }

    /**
     * A blank username returns 0 without reading prefs; getFavoriteStreamIds has no such check.
     */
    fun countFavorites(username: String): Int =
        if (username.isBlank()) 0 else loadFavorites().values.count { it.username == username }

    fun getFavoriteStreamIds(username: String): Set<String> =
        loadFavorites().values.filter { it.username == username }.map { it.streamId }.toSet()

    fun isFavorite(
        vod: VodStream,
        username: String,
        seed: Long? = null
    ): Boolean = isFavoriteCurrent(vod.streamId.toString(), username, computeContentHash(vod, seed))

    fun isFavoriteCurrent(streamId: String, username: String, currentHash: String): Boolean {
        val favorites = loadFavorites().toMutableMap()
        val key = buildKey(streamId, username)
        // An entry whose stored hash does not match is deleted and the map saved, so this check
        // can write.
        val storedHash = favorites[key]?.contentHash ?: return false
        return if (CacheKeys.hashMatches(storedHash, currentHash)) true
        else {
            favorites.remove(key)
            saveFavorites(favorites)
            false
        }
    }

    fun importLegacyFavorites(
        username: String,
        legacyIds: Set<String>,
        vodResolver: (Set<String>) -> List<VodStream>
    ) {
        if (legacyIds.isEmpty()) return
        val favorites = loadFavorites().toMutableMap()
        // Only ids with no entry for this user are sent to the resolver.
        val unresolved = legacyIds.filter { favorites[buildKey(it, username)] == null }.toSet()
        if (unresolved.isEmpty()) return

        // Resolver failures are treated as nothing resolved, and the method then returns early.
        val resolved = try { vodResolver(unresolved) } catch (e: Exception) {
            e.message; emptyList()
        }
        if (resolved.isEmpty()) return
        var modified = false
        for (stream in resolved) {
            // Streams are stored under their own ids, whatever ids were requested. Imported hashes
            // use no seed.
            favorites[buildKey(stream.streamId.toString(), username)] = FavoriteVodEntry(
                streamId = stream.streamId.toString(),
                username = username,
                contentHash = computeContentHash(stream),
                title = stream.title?.takeIf { it.isNotBlank() } ?: stream.name ?: "unknown",
                cover = stream.streamIcon,
                year = extractYear(stream)
            )
            modified = true
        }
        if (modified) saveFavorites(favorites)
    }

    /** Returns true if now favorited, false if removed. */
    fun toggleFavorite(
        vod: VodStream,
        username: String,
        seed: Long? = null
    ): Boolean {
        val favorites = loadFavorites().toMutableMap()
        val key = buildKey(vod.streamId.toString(), username)
        val contentHash = computeContentHash(vod, seed)

        val existing = favorites[key]
        // A present entry with a stale hash is not removed; it is overwritten with the new hash,
        // and the method returns true.
        return if (existing != null && CacheKeys.hashMatches(existing.contentHash, contentHash)) {
            favorites.remove(key)
            saveFavorites(favorites)
            false
        } else {
            favorites[key] = FavoriteVodEntry(
                streamId = vod.streamId.toString(),
                username = username,
                contentHash = contentHash,
                title = vod.title?.takeIf { it.isNotBlank() } ?: vod.name ?: "unknown",
                cover = vod.streamIcon,
                year = extractYear(vod)
            )
            saveFavorites(favorites)
            true
        }
    }

    /**
     * year is tried before releaseDate. "2019-05-01" gives "2019", "199" gives "199", and "n/a"
     * moves on to the next value; null results if neither value qualifies.
     */
    private fun extractYear(stream: VodStream): String? {
        for (token in listOf(stream.year, stream.releaseDate)) {
            val trimmed = token?.trim()
            if (!trimmed.isNullOrEmpty()) {
                return when {
                    trimmed.length >= 4 && trimmed.take(4).all { it.isDigit() } -> trimmed.take(4)
                    trimmed.all { it.isDigit() } -> trimmed
                    else -> continue
                }
            }
        }
        return null
    }

    data class FavoriteVodEntry(
        val streamId: String,
        val username: String,
        val contentHash: String,
        val title: String?,
        val cover: String?,
        val year: String?,
        val addedAt: Long = System.currentTimeMillis()
    )

    private fun saveFavorites(favorites: Map<String, FavoriteVodEntry>) {
        val json = gson.toJson(favorites)
        /**
         * apply() updates the in-memory prefs at once and writes to disk in the background, so the
         * next loadFavorites call sees the change.
         */
        prefs.edit().putString(FAVORITES_KEY, json).apply()
    }
}
