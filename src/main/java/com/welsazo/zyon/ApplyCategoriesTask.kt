package com.welsazo.zyon

import com.welsazo.zyon.models.Category

internal fun LiveActivity.ApplyCategoriesTask(categories: List<Category>) {
    val filteredCategories = filterCategories(categories)
    // The filtered list is stored before updateVisibleCategories() runs.
    this.categories = filteredCategories
    updateVisibleCategories()
    // Only fullscreen mode passes specialCategories to the adapter.
    if (isFullscreen) {
        categoryAdapter.updateCategories(filteredCategories, showSpecial = true, specialCategories = specialCategories)
    } else {
        categoryAdapter.updateCategories(filteredCategories)
    }
}
