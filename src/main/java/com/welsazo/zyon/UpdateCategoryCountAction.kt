package com.welsazo.zyon

/**
 * The id always leaves favoriteIds once a count is stored, and the whole adapter is redrawn rather
 * than one row.
 */
internal fun LiveActivity.UpdateCategoryCountAction(categoryId: String, count: Int) {
    categoryCounts[categoryId] = count
    favoriteIds.remove(categoryId)
    categoryAdapter.notifyDataSetChanged()
}
