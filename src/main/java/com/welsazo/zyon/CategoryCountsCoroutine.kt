/*
 * Replaces the activity's category counts wholesale and then redraws the category adapter.
 */
package com.welsazo.zyon

suspend fun applyCategoryCounts(activity: VodActivity, counts: Map<String, Int>, all: Int) {
    VodActivity.getCategoryCounts(activity).clear()
    VodActivity.getCategoryCounts(activity).putAll(counts)
    // Because this is added after putAll, it overrides any "all" key already in counts.
    VodActivity.getCategoryCounts(activity).put("all", all)
    VodActivity.refreshCountsOf(activity, false)
    VodActivity.getCategoryAdapter(activity).notifyDataSetChanged()
}
