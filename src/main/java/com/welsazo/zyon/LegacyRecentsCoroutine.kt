package com.welsazo.zyon

/**
 * Refreshes counts on activity with true, the same call refreshFavoriteCounts makes.
 */
suspend fun refreshRecentCounts(activity: VodActivity) {
    VodActivity.refreshCountsOf(activity, true)
}
