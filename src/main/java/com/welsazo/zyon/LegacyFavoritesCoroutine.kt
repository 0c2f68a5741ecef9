package com.welsazo.zyon

/**
 * Refreshes counts on activity with true, the same call refreshRecentCounts makes.
 */
suspend fun refreshFavoriteCounts(activity: VodActivity) {
    VodActivity.refreshCountsOf(activity, true)
}
