package com.welsazo.zyon

import com.welsazo.zyon.models.Category

internal class LoadDataRefreshCategory(
    private val activity: VodActivity,
    private val category: Category,
) {

    /**
     * Delegates entirely to selectCategory for the given category.
     */
    suspend fun run() {
        activity.selectCategory(category)
    }
}
