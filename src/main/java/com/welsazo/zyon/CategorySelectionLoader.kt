/*
 * Loads the series for a chosen category and then shows them in SeriesActivity. The loading step
 * runs on the caller's dispatcher: "favorites" and "recent" use the activity's own lists, and
 * "all" and any other id query by the last selected login. Each branch records the category total,
 * loaded offset and loaded count, which later paging reads. The main-thread step sorts the items,
 * replaces both series lists, resets the list, search and loading indicator, and ends with
 * applyCategorySelection. A failure while loading clears the category loading state; a failure in
 * the UI step clears the loading category.
 */
package com.welsazo.zyon

import android.view.View
import com.welsazo.zyon.models.Category
import com.welsazo.zyon.models.SeriesStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Executes the asynchronous workload that powers a category selection inside SeriesActivity.
 */
internal suspend fun SeriesActivity.loadCategorySelection(
    activity: SeriesActivity,
    categoryId: String,
    category: Category?
) {
    try {
        // A var because the main-thread step reassigns it to the sorted copy.
        var series: List<SeriesStream>
        // Stays null when no login is stored, and is passed on as null to applyCategorySelection.
        var username: String? = null

        when (categoryId) {
            "favorites" -> {
                series = loadFavoriteSeriesForActivity(activity)
                setCategoryTotal(activity, series.size)
                setLoadedOffset(activity, series.size)
                // The loaded count is set equal to the offset just stored, which is the list size.
                setLoadedSeriesCount(activity, getLoadedOffset(activity))
                username = SeriesActivity.getSavedUsername(activity)
            }
            "recent" -> {
                series = loadRecentSeriesForActivity(activity)
                setCategoryTotal(activity, series.size)
                setLoadedOffset(activity, series.size)
                setLoadedSeriesCount(activity, getLoadedOffset(activity))
                username = SeriesActivity.getSavedUsername(activity)
            }
            "all" -> {
                val auth = getDatabaseHelper(activity).getLastSelectedAuth()
                if (auth != null) {
                    username = auth.username

                    val total = fetchSeriesCount(activity, username, "all")
                    setCategoryTotal(activity, total)

                    // The result is a pair: the fetched list, and an offset that becomes the
                    // loaded count, while the loaded offset takes the list size.
                    val page = loadSeriesPage(activity, username, offset = 0, pageSize = getItemsPerPage(activity))
                    series = page.first
                    val fetchedOffset = page.second

                    setLoadedOffset(activity, series.size)
                    setLoadedSeriesCount(activity, fetchedOffset)
                    onAllSeriesPageLoaded(activity)
                } else {
                    // With no login the category shows as empty, with every counter at zero.
                    series = emptyList()
                    setCategoryTotal(activity, 0)
                    setLoadedOffset(activity, 0)
                    setLoadedSeriesCount(activity, 0)
                }
            }
            else -> {
                val auth = getDatabaseHelper(activity).getLastSelectedAuth()
                if (auth != null) {
                    username = auth.username

                    val total = fetchSeriesCount(activity, username, categoryId)
                    setCategoryTotal(activity, total)

                    // The first page comes from the database with a fixed limit of 100, whatever
                    // the items-per-page setting is.
                    series = getDatabaseHelper(activity).getSeriesItemsByCategory(
                        username,
                        categoryId,
                        limit = 100,
                        offset = 0
                    )
                    setLoadedOffset(activity, series.size)
                    setLoadedSeriesCount(activity, getLoadedOffset(activity))
                    // Caches the fetched total so the category list can show it.
                    getCategoryCounts(activity)[categoryId] = total
                } else {
                    series = emptyList()
                    setCategoryTotal(activity, 0)
                    setLoadedOffset(activity, 0)
                    setLoadedSeriesCount(activity, 0)
                }
            }
        }

        withContext(Dispatchers.Main) {
            try {
                // Sorting is case-insensitive, and items with a null name sort first. The "recent"
                // order is also replaced by name order.
                series = series.sortedBy { it.name?.lowercase() }

                // Both lists are cleared before filling, so each holds only the new items.
                activity.allSeries.clear()
                activity.filteredSeries.clear()
                activity.allSeries.addAll(series)
                activity.filteredSeries.addAll(series)

                getSeriesAdapter(activity).notifyDataSetChanged()
                getSeriesListView(activity).scrollToPosition(0)

                category?.let { getCategoryAdapter(activity).setSelectedCategory(it.categoryId) }

                getSeriesListView(activity).requestFocus()

                setIsLoadingMoreSeries(activity, false)
                getSeriesLoadingIndicator(activity).visibility = View.GONE

                // Clearing the field also fires SearchTextWatcher with an empty query, which exits
                // search before the explicit call below.
                getSearchField(activity).setText("")
                exitSearch(activity, clearFocus = true)

                activity.applyCategorySelection(username, categoryId, series)

            } catch (uiException: Exception) {
                setLoadingCategory(activity, null)
            }
        }
    } catch (exception: Exception) {
        // State shared with the UI is only changed on the main thread.
        withContext(Dispatchers.Main) {
            clearCategoryLoadingState()
        }
    }

}
