/*
 * Clears a category's pending count-request mark and reports whether that mark was set.
 */
package com.welsazo.zyon

internal suspend fun SeriesActivity.categoryLoadingRemover(categoryId: String): Boolean {
    return countRequestedCategories.remove(categoryId)
}
