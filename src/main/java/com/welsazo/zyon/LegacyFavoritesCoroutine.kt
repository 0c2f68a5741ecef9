package com.welsazo.zyon

/**
 * Refreshes counts on activity with true, the same call LegacyRecentsCoroutine makes.
 */
suspend fun LegacyFavoritesCoroutine(activity: VodActivity) {
    VodActivity.refreshCountsOf(activity, true)
}
