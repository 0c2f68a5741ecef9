/*
 * Records a category's total count, drops its pending-request mark and refreshes the category
 * list.
 */
package com.welsazo.zyon

internal suspend fun SeriesActivity.categoryCountUpdate(categoryId: String, totalCount: Int) {
    categoryCounts[categoryId] = totalCount
    countRequestedCategories.remove(categoryId)
    categoryAdapter.notifyDataSetChanged()
}
