/*
 * Wipes locally stored app data, either for every account or for one account scope. It clears
 * Glide's memory and disk image caches, the favorite and recent id lists and last-watched entries
 * in SharedPreferences, and the internal and external cache directories. clearAll removes the
 * unsuffixed keys plus every key or prefs file carrying an account suffix. clearForAccount removes
 * only the entries named with the username_portalId key that currentAccountKey also builds. Both
 * wipe the image caches and cache directories in full. Each step catches its own exceptions, so a
 * failure in one store does not stop the steps after it.
 */
package com.welsazo.zyon.utils

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File

object CacheManager {
    private const val TAG = "CacheManager"

    /**
     * User "bob" on portal "p1" gives "bob_p1", which is used below as the suffix of prefs keys
     * and prefs file names.
     */
    private fun joinKey(username: String, portalId: String): String = "${username}_${portalId}"

    private fun clearGlideCaches(context: Context) {
        // Glide's disk clear must run off the main thread, so it gets its own thread that is never
        // awaited and may still be running when this returns. clearMemory runs on the caller's
        // thread, which Glide expects to be the main thread.
        try {
            // Clear Glide disk cache on a background thread
            Thread { clearGlideDiskCache(context) }.start()
            // Clear Glide memory cache
            Glide.get(context).clearMemory()
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun clearGlideDiskCache(context: Context) {
        try {
            Glide.get(context).clearDiskCache()
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun clearCacheDirs(context: Context) {
        try {
            // App internal cacheDir
            val internalCacheDir: File = context.cacheDir
            // The cache directory itself is removed as well as its contents.
            if (internalCacheDir.exists()) deleteRecursively(internalCacheDir)
            // External cacheDir
            context.externalCacheDir?.let { ext ->
                if (ext.exists()) deleteRecursively(ext)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun deleteRecursively(file: File) {
        try {
            // Children go first because File.delete only removes empty directories; if listFiles
            // returns null, the delete below simply fails.
            if (file.isDirectory) {
                file.listFiles()?.forEach { deleteRecursively(it) }
            }
            file.delete()
        } catch (e: Exception) {
            file.path
        }
    }

    private fun clearFavorites(context: Context) {
        try {
            val prefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            // Clear unsuffixed keys
            editor.remove("favorite_channels")
            editor.remove("favorite_movies")
            // Remove all namespaced keys
            val allKeys = prefs.all.keys.toList()
            for (key in allKeys) {
                if (key.startsWith("favorite_channels_") || key.startsWith("favorite_movies_")) {
                    editor.remove(key)
                }
            }
            editor.apply()
        } catch (e: Exception) { /* ignore */ }
    }

    private fun clearRecentChannels(context: Context) {
        try {
            // Recent channel ids
            val channelsPrefs = context.getSharedPreferences("recent_channels", Context.MODE_PRIVATE)
            val channelsEditor = channelsPrefs.edit()
            channelsEditor.remove("recent_channel_ids")
            // This uses the same pattern as favorites: the plain key plus every suffixed key, with
            // each prefs file written by its own asynchronous apply.
            channelsPrefs.all.keys.filter { it.startsWith("recent_channel_ids_") }
                .forEach { channelsEditor.remove(it) }
            channelsEditor.apply()

            // Recent movie ids
            val moviesPrefs = context.getSharedPreferences("recent_movies", Context.MODE_PRIVATE)
            val moviesEditor = moviesPrefs.edit()
            moviesEditor.remove("recent_movie_ids")
            moviesPrefs.all.keys.filter { it.startsWith("recent_movie_ids_") }
                .forEach { moviesEditor.remove(it) }
            moviesEditor.apply()
        } catch (e: Exception) { /* ignore */ }
    }

    private fun clearLastWatched(context: Context) {
        try {
            // Default file (unnamespaced)
            val prefs = context.getSharedPreferences("last_watched", Context.MODE_PRIVATE)
            prefs.edit().apply {
                remove("last_channel_json")
                remove("last_watched_time")
                apply()
            }
            // Clear per-account shared prefs files starting with last_watched_
            val prefsDir = File(context.applicationInfo.dataDir, "shared_prefs")
            if (prefsDir.exists()) {
                prefsDir.listFiles()?.forEach { f ->
                    if (f.name.startsWith("last_watched_") && f.name.endsWith(".xml")) {
                        // Open and clear
                        val name = f.name.removeSuffix(".xml")
                        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply()
                    }
                }
            }
        } catch (e: Exception) { /* ignore */ }
    }

    private fun clearFavoritesFor(context: Context, key: String) {
        try {
            val prefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
            // Only the exact keys for this account are removed, leaving unsuffixed and
            // other-account entries untouched; each removal is applied through its own editor.
            prefs.edit().remove("favorite_channels_${key}").apply()
            prefs.edit().remove("favorite_movies_${key}").apply()
        } catch (e: Exception) { }
    }

    private fun clearRecentFor(context: Context, key: String) {
        try {
            val channelsPrefs = context.getSharedPreferences("recent_channels", Context.MODE_PRIVATE)
            channelsPrefs.edit().remove("recent_channel_ids_${key}").apply()
            val moviesPrefs = context.getSharedPreferences("recent_movies", Context.MODE_PRIVATE)
            moviesPrefs.edit().remove("recent_movie_ids_${key}").apply()
        } catch (e: Exception) { }
    }

    private fun clearLastWatchedFor(context: Context, key: String) {
        try {
            // This is the per-account file that clearLastWatched finds by name; only its two known
            // keys are removed, and any other keys in it stay.
            val prefs = context.getSharedPreferences("last_watched_${key}", Context.MODE_PRIVATE)
            prefs.edit().remove("last_channel_json").remove("last_watched_time").apply()
        } catch (e: Exception) { }
    }

    /**
     * Clears all app caches: Glide images, favorites, recents, last-watched, and cache directories.
     */
    fun clearAll(context: Context) {
        try {
            clearGlideCaches(context)
            clearFavorites(context)
            clearRecentChannels(context)
            clearLastWatched(context)
            clearCacheDirs(context)
        } catch (e: Exception) {}
    }

    /**
     * Clears caches only for the given account/portal scope.
     */
    fun clearForAccount(context: Context, username: String, portalId: String) {
        val key = joinKey(username, portalId)
        try {
            // Glide caches and cache directories have no account scope, so they are wiped entirely
            // here, just as in clearAll.
            clearGlideCaches(context)
            clearFavoritesFor(context, key)
            clearRecentFor(context, key)
            clearLastWatchedFor(context, key)
            clearCacheDirs(context)
        } catch (e: Exception) {}
    }

    /**
     * Returns the cache key of the currently selected account, or null if there is none.
     */
    fun currentAccountKey(context: Context): String? {
        return try {
            val auth = com.welsazo.zyon.database.DatabaseHelper.getInstance(context).getLastSelectedAuth()
            if (auth != null) {
                val username = auth.username
                // A missing portal id falls back to "default", so user bob with no portal gives
                // bob_default. An exception from the database lookup returns null, the same as
                // having no selected account.
                val portalId = auth.portalId ?: "default"
                joinKey(username, portalId)
            } else null
        } catch (e: Exception) { null }
    }
}
