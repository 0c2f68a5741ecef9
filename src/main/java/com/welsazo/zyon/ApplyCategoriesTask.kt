package com.welsazo.zyon

import com.welsazo.zyon.models.Category

internal fun LiveActivity.applyCategories(categories: List<Category>) {
    val filteredCategories = filterCategories(categories)
    // The filtered list is stored before rebuildVisibleCategoryIds() runs.
    this.categories = filteredCategories
    rebuildVisibleCategoryIds()
    // Only fullscreen mode passes the special categories to the adapter.
    if (fullscreenMode) {
        categoryAdapter.updateCategories(filteredCategories, defaultsFirst = true, defaultCategoriesOverride = defaultCategories())
    } else {
        categoryAdapter.updateCategories(filteredCategories)
    }
}
