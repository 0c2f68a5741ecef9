package com.welsazo.zyon

/**
 * Applies preloaded counts to the activity's category map and notifies the adapter.
 */
internal fun SeriesActivity.applyPreloadedCounts(
    activity: SeriesActivity,
    counts: Map<String, Int>,
    total: Int
) {
    // Every count is replaced. "all" is written after putAll, so total overrides any "all" key in
    // counts.
    getCategoryCounts(activity).clear()
    getCategoryCounts(activity).putAll(counts)
    getCategoryCounts(activity)["all"] = total
    refreshCategoryCountsFor(activity = activity,skipEmpty = false)
    getCategoryAdapter(activity).notifyDataSetChanged()
}
