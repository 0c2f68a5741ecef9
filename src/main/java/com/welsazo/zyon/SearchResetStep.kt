package com.welsazo.zyon

class SearchResetStep(private val activity: VodActivity) {
    /**
     * Empties results, still passed through sortVods, and zeroes paging and the "search"
     * category count.
     */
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
