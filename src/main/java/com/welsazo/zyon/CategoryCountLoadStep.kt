package com.welsazo.zyon

class CategoryCountLoadStep(private val activity: VodActivity, private val categoryId: String, private val count: Int) {
    suspend operator fun invoke() {
        // Stores the count before taking the category out of countLoadedCategories, then redraws
        // every category row.
        activity.categoryCounts[categoryId] = count
        activity.countLoadedCategories.remove(categoryId)
        activity.categoryAdapter.notifyDataSetChanged()
    }
}
