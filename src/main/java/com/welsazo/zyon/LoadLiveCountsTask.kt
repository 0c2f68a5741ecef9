/*
 * Reads a user's live channels and category counts from the database, preferring cached counts,
 * then applies them on the main thread.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.SavedAuth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveActivity.loadLiveCounts(auth: SavedAuth) {
    val cachedCounts = databaseHelper.getCategoryCounts(auth.username, "live")
    val cachedAll = cachedCounts["all"]
    // Any cached entry, even only "all", skips per-category counting; a cache holding just "all"
    // yields an empty map.
    val countsPerCategory = if (cachedCounts.isNotEmpty()) {
        cachedCounts.filterKeys { it != "all" }
    } else {
        databaseHelper.countLiveItemsPerCategory(auth.username)
    }
    val allCount = cachedAll ?: databaseHelper.countLiveItems(auth.username)
    val channels = databaseHelper.getLiveStreams(auth.username)
    withContext(Dispatchers.Main) {
        applyLiveStreams(channels, countsPerCategory, allCount)
    }
}
