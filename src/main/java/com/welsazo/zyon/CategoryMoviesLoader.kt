/*
 * Loads the movies of one category and hands them to CategoryMoviesUiUpdate on the main thread.
 * Favorites and recent are taken from the activity in full. "all" and every other category read
 * only a first page from the database for the last selected auth, and the full count is kept in
 * totalCount. Streams flagged as adult are removed unless the category itself is adult. Each
 * branch writes totalCount and loadedOffset on the activity, and any exception goes to
 * CategoryLoadFailureHandler instead of the UI update.
 */
package com.welsazo.zyon

import android.util.Log
import com.welsazo.zyon.models.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CategoryMoviesLoader(
    private val category: Category,
    private val activity: VodActivity,
) {

    suspend fun run() {
        // The preparation step runs on the main thread and finishes before any loading starts; it
        // sits outside the try, so an exception here does not reach the failure handler.
        withContext(Dispatchers.Main) { activity.loadCategoryMoviesStep() }

        try {
            // loadedOffset records how many rows have been fetched so far, while totalCount is the
            // size of the whole category.
            val loaded = when (category.categoryId) {
                "favorites" -> {
                    val items = activity.loadFavoriteVods()
                    // Favorites are loaded in full, so both counters equal the list size; for
                    // example, 12 favorites give totalCount 12 and loadedOffset 12.
                    activity.totalCount = items.size
                    activity.loadedOffset = items.size
                    Log.d("VodActivity", "Favoritos carregados de forma isolada: ${items.size} itens")
                    items
                }

                "recent" -> {
                    val items = activity.loadRecentVods()
                    activity.totalCount = items.size
                    activity.loadedOffset = items.size
                    Log.d("VodActivity", "Recentes carregados de forma isolada: ${items.size} itens")
                    items
                }

                "all" -> {
                    val auth = activity.databaseHelper.getLastSelectedAuth()
                    if (auth != null) {
                        // The count comes from a separate query, and only pageSize rows from
                        // offset 0 are fetched, so the total can be larger than the offset; for
                        // example, 5000 VODs with pageSize 100 give totalCount 5000 and
                        // loadedOffset 100.
                        activity.totalCount = activity.getVodCount(auth.username, "all")
                        val items =
                            activity.databaseHelper.getVodStreams(auth.username, activity.pageSize, 0)
                        activity.loadedOffset = items.size
                        Log.d("VodActivity", "? LAZY LOADING (Todos): Carregados ${items.size} de ${activity.totalCount} VODs")
                        items
                    } else {
                        // Without a last selected auth there is no username to query by, so the
                        // list is empty and both counters reset to 0.
                        activity.totalCount = 0
                        activity.loadedOffset = 0
                        emptyList()
                    }
                }

                else -> {
                    val auth = activity.databaseHelper.getLastSelectedAuth()
                    if (auth != null) {
                        // Other categories fetch a fixed page of 100 rows, and their total is also
                        // cached in categoryCounts under the category id.
                        val totalCount =
                            activity.getVodCount(auth.username, category.categoryId)
                        activity.totalCount = totalCount

                        // First page of the category
                        val items = activity.databaseHelper.getVodStreamsPage(
                            auth.username,
                            category.categoryId,
                            100,
                            0,
                        )
                        activity.loadedOffset = items.size
                        activity.categoryCounts[category.categoryId] = totalCount

                        Log.d(
                            "VodActivity",
                            "? LAZY LOADING: Carregados ${items.size} de $totalCount VODs (primeira p\uFFFDgina)",
                        )
                        items
                    } else {
                        activity.totalCount = 0
                        activity.loadedOffset = 0
                        emptyList()
                    }
                }
            }

            // Adult categories keep every stream; any other category drops the streams that
            // isAdultStream flags.
            val filtered = if (activity.isAdultCategory(category)) {
                loaded
            } else {
                val cleaned = loaded.filterNot { activity.isAdultStream(it) }
                // Favorites and recent were counted before filtering, so their counters are reset
                // to the filtered size; for example, 10 recent items with 2 adult ones become 8.
                // Paged categories keep the database total.
                if (category.categoryId == "favorites" || category.categoryId == "recent") {
                    activity.totalCount = cleaned.size
                    activity.loadedOffset = cleaned.size
                }
                cleaned
            }

            withContext(Dispatchers.Main) {
                CategoryMoviesUiUpdate(category, filtered, activity).run()
            }
        } catch (e: Exception) {
            // The failure path only hides the loading state; totalCount and loadedOffset keep
            // whatever values were set before the exception.
            withContext(Dispatchers.Main) {
                CategoryLoadFailureHandler(activity).run()
            }
        }
    }
}
