/*
 * Hides the activity's loading state after a category load fails.
 */
package com.welsazo.zyon

internal class CategoryLoadFailureHandler(
    private val activity: VodActivity,
) {

    suspend fun run() {
        activity.showLoadingState(false)
    }
}
