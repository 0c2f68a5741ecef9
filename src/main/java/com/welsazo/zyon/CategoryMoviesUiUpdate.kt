/*
 * Applies a loaded movie list to the activity's UI. It sorts the list into filteredVods, passes it
 * to the adapter, resets scroll and selection, then updates the empty text and category counts.
 * Finally it selects the first movie and shows its details. If the category list had focus, this
 * happens at once; otherwise it waits until the movie list has laid out its first child.
 * isCategoryFocused is read and cleared on each run.
 */
package com.welsazo.zyon

import android.util.Log
import com.welsazo.zyon.models.Category
import com.welsazo.zyon.models.VodStream

internal class CategoryMoviesUiUpdate(
    private val category: Category,
    private val loaded: List<VodStream>,
    private val activity: VodActivity,
) {

    suspend fun run() {
        try {
            // filteredVods ends up holding the sorted list that the adapter shows and that the
            // first movie is read from.
            activity.filteredVods = loaded
            activity.filteredVods = activity.sortVods(activity.filteredVods)

            activity.vodAdapter.updateVods(activity.filteredVods)

            activity.recyclerVod.scrollToPosition(0)
            // Selection is cleared here and set again only once the first item is ready.
            activity.vodAdapter.selectIndex(-1)

            activity.updateEmptyText(loaded.size)

            // Favorites and recent recompute their counts without updating the adapter; the single
            // notifyDataSetChanged below then redraws the category list for every case.
            when (category.categoryId) {
                "all" -> activity.categoryCounts["all"] = activity.totalCount
                "favorites", "recent" -> activity.refreshCounts(updateAdapter = false)
                else -> activity.categoryCounts[category.categoryId] = activity.totalCount
            }
            activity.categoryAdapter.notifyDataSetChanged()

            if (loaded.isNotEmpty()) {
                val first = activity.filteredVods[0]
                val selectAndShow: () -> Unit = {
                    activity.vodAdapter.selectIndex(0)
                    activity.loadVodDetails(first)
                }

                // The flag is consumed here, so a later run starts unfocused.
                val hasFocusOnCategory = activity.isCategoryFocused
                activity.isCategoryFocused = false

                if (hasFocusOnCategory) {
                    selectAndShow()
                } else {
                    // Posting waits until the adapter update has been processed, and
                    // requestFocusWhenReady posts once more before it looks for a child.
                    activity.recyclerVod.post {
                        requestFocusWhenReady(selectAndShow)
                    }
                }
            } else {
                // With no movies, nothing is selected and no details are loaded.
                activity.vodAdapter.selectIndex(-1)
                activity.isCategoryFocused = false
            }

            activity.showLoadingState(false)
            Log.d("VodActivity", "Categoria selecionada: ${category.categoryName}, ${activity.filteredVods.size} filmes")
        } catch (e: Exception) {
            // On failure, only the loading state is hidden, and any fields already assigned above
            // keep their values.
            activity.showLoadingState(false)
        }
    }

    // Focuses the first item once the list has laid it out, retrying once after 100 ms
    private fun requestFocusWhenReady(onReady: () -> Unit) {
        val attempt = Runnable {
            // The list takes focus before its child is checked, so focus leaves the category list
            // even when no child exists yet.
            activity.recyclerVod.requestFocus()
            val firstChild = activity.recyclerVod.getChildAt(0)

            if (firstChild != null) {
                firstChild.requestFocus()
                onReady()
            } else {
                // If the first child is still missing after this retry, neither focus nor onReady
                // happens, and no movie is selected.
                activity.recyclerVod.postDelayed({
                    val retryFirstChild = activity.recyclerVod.getChildAt(0)
                    if (retryFirstChild != null) {
                        retryFirstChild.requestFocus()
                        onReady()
                    }
                }, 100)
            }
        }

        activity.recyclerVod.post(attempt)
    }
}
