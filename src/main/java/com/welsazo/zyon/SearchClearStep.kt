/*
 * Clears the activity's search state: an empty, sorted list goes to the VOD adapter, and paging
 * and the "search" count go back to zero.
 */
package com.welsazo.zyon

class SearchClearStep(private val activity: VodActivity) {
    suspend operator fun invoke() {
        activity.filteredVods = emptyList()
        activity.filteredVods = activity.sortVods(activity.filteredVods)
        activity.vodAdapter.updateVods(activity.filteredVods)
        activity.loadedOffset = 0
        activity.totalCount = 0
        activity.categoryCounts["search"] = 0
        activity.categoryAdapter.notifyDataSetChanged()
    }
}
