package com.welsazo.zyon

class LoadCategoryMoviesStep(private val activity: VodActivity) {
    suspend operator fun invoke() {
        // All loading is delegated to the activity's resetVodList.
        activity.resetVodList()
    }
}
