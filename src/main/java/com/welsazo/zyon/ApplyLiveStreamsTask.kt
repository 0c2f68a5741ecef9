package com.welsazo.zyon

import app.collect.d6
import app.collect.x0_2
import com.welsazo.zyon.models.LiveStream

internal fun LiveActivity.ApplyLiveStreamsTask(
    channels: List<LiveStream>,
    countsPerCategory: Map<String, Int>,
    allCount: Int
) {
    // Outside fullscreen, every channel is kept unfiltered.
    val visibleChannels = if (isFullscreen) filterVisible(channels) else channels
    allChannels = visibleChannels.d6()
    filteredChannels = x0_2.X
    // Counts are replaced, not merged. "all" is written after putAll, so allCount overrides any
    // same key.
    categoryCounts.clear()
    categoryCounts.putAll(countsPerCategory)
    categoryCounts["all"] = allCount
    pruneCounts()
    refreshCategoryCounts(false)
    categoryAdapter.notifyDataSetChanged()
    restoreSelectionIfNeeded()
}
