package com.welsazo.zyon

/**
 * Returns true only if categoryId was in favoriteIds and has been removed.
 */
internal fun LiveActivity.ClearCategoryCountFlag(categoryId: String): Boolean = favoriteIds.remove(categoryId)
