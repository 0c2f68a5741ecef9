package com.welsazo.zyon

/**
 * Returns true only if categoryId was in loadingCountIds and has been removed.
 */
internal fun LiveActivity.clearCategoryCountLoading(categoryId: String): Boolean = loadingCountIds.remove(categoryId)
