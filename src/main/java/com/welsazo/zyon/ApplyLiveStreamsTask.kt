/*
 * Installs a loaded channel list on LiveActivity, replacing counts and search results, then
 * redraws the categories and restores the previous selection.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.LiveStream

internal fun LiveActivity.applyLiveStreams(
    channels: List<LiveStream>,
    countsPerCategory: Map<String, Int>,
    allCount: Int
) {
    val visibleChannels = if (fullscreenMode) filterSportsChannels(channels) else channels
    allChannels = visibleChannels.toList()
    searchResults = emptyList()
    categoryCounts.clear()
    categoryCounts.putAll(countsPerCategory)
    // This is set after putAll, so allCount overrides any "all" key in countsPerCategory.
    categoryCounts["all"] = allCount
    pruneCategoryCounts()
    refreshCategoryCounts(false)
    categoryAdapter.notifyDataSetChanged()
    restoreLastSelection()
}
