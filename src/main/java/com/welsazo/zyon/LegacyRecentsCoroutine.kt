package com.welsazo.zyon

/**
 * Refreshes counts on activity with true, the same call LegacyFavoritesCoroutine makes.
 */
suspend fun LegacyRecentsCoroutine(activity: VodActivity) {
    VodActivity.refreshCountsOf(activity, true)
}
