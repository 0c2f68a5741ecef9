/*
 * Puts a finished search result list into the activity: it sorts the list, shows it, and sets
 * loadedOffset, totalCount and the "search" category count to the result size. It then scrolls to
 * the top and selects the first row.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.VodStream

class SearchApplyStep(private val activity: VodActivity, private val vods: List<VodStream>) {
    suspend operator fun invoke() {
        activity.filteredVods = vods
        activity.filteredVods = activity.sortVods(activity.filteredVods)
        activity.vodAdapter.updateVods(activity.filteredVods)
        // loadedOffset takes the result count, not a page number: 25 results sets it to 25.
        activity.loadedOffset = activity.filteredVods.size
        activity.totalCount = activity.filteredVods.size
        activity.categoryCounts["search"] = activity.filteredVods.size
        activity.categoryAdapter.notifyDataSetChanged()
        activity.recyclerVod.scrollToPosition(0)
        if (activity.filteredVods.isNotEmpty()) {
            activity.vodAdapter.selectIndex(0)
        } else {
            // With no results, index 0 would point past the list, so -1 is passed instead.
            activity.vodAdapter.selectIndex(-1)
        }
    }
}
