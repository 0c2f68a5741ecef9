package com.welsazo.zyon

class CategoryCountLoadStep(private val activity: VodActivity, private val categoryId: String, private val count: Int) {
    suspend operator fun invoke() {
        // Stores the count before taking the category out of countRequestedCategories, then redraws
        // every category row.
        activity.categoryCounts[categoryId] = count
        activity.countRequestedCategories.remove(categoryId)
        activity.categoryAdapter.notifyDataSetChanged()
    }
}
