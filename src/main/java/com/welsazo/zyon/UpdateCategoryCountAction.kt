package com.welsazo.zyon

/**
 * The id always leaves loadingCountIds once a count is stored, and the whole adapter is redrawn rather
 * than one row.
 */
internal fun LiveActivity.updateCategoryCount(categoryId: String, count: Int) {
    categoryCounts[categoryId] = count
    loadingCountIds.remove(categoryId)
    categoryAdapter.notifyDataSetChanged()
}
