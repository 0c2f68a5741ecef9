/*
 * Stores the favorites and recent list sizes as their category counts, replacing any earlier
 * values. The category adapter is redrawn only when refreshAdapter is true.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.SeriesStream

/**
 * Updates the hard-coded "favorites" and "recent" counters.
 */
internal fun SeriesActivity.updateSpecialCategoryCounts(
    activity: SeriesActivity,
    favorites: List<SeriesStream>,
    recent: List<SeriesStream>,
    refreshAdapter: Boolean
) {
    getCategoryCounts(activity)["favorites"] = favorites.size
    getCategoryCounts(activity)["recent"] = recent.size
    if (refreshAdapter) {
        getCategoryAdapter(activity).notifyDataSetChanged()
    }
}
