/*
 * Takes categoryId out of countRequestedCategories and returns remove's result.
 */
package com.welsazo.zyon

class CategoryCountRemoveStep(private val activity: VodActivity, private val categoryId: String) {
    suspend operator fun invoke(): Boolean = activity.countRequestedCategories.remove(categoryId)
}
