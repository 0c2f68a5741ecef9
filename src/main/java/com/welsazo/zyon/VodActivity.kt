package com.welsazo.zyon

import com.welsazo.zyon.models.Category
import com.welsazo.zyon.models.VodInfoResponse
import com.welsazo.zyon.models.VodStream
import com.welsazo.zyon.utils.launchGuarded
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

// Type token for a list of categories
internal fun categoryListType() = object : TypeToken<List<Category>>() {}

internal suspend fun VodActivity.showLoadedCategories(loadedCategories: List<Category>): Job {
    // allVods is emptied and loading hidden before any category is selected.
    categories = prepareCategories(loadedCategories)
    allVods = emptyList()
    categoryAdapter.updateCategories(categories, false)
    showLoadingState(false)
    onCategoriesLoaded()
    // Selection runs on IO and the caller gets its Job; categories and the adapter are already set
    // above, so selectInitialCategory reads the prepared list.
    return launchGuarded("VodActivity", Dispatchers.IO) {
        selectInitialCategory()
    }
}

private suspend fun VodActivity.selectInitialCategory() {
    // With no categories, nothing is selected and no refresh runs.
    if (categories.isEmpty()) return
    
    // Find the first real category (skip the special search, all, favorites and recent entries)
    val firstRealCategory = categories.firstOrNull { category ->
        category.categoryId !in listOf("search", "all", "favorites", "recent")
    }
    
    // Fall back to the first category
    val categoryToSelect = firstRealCategory ?: categories[0]
    
    // Update UI in main thread
    withContext(Dispatchers.Main) {
        // This runs inside an IO coroutine, so the refresh switches to Main before it touches the
        // UI.
        selectLoadedCategory(categoryToSelect)
    }
}

private suspend fun VodActivity.selectLoadedCategory(category: Category) {
    LoadDataRefreshCategory(this, category).run()
}

internal suspend fun VodActivity.hideProgressAfterLoad() {
                showLoadingState(false)
}

internal suspend fun VodActivity.hideProgressFallback() {
            // Ensure loading indicator is hidden
            showLoadingState(false)
        }

internal suspend fun VodActivity.hideLoadMoreProgress() {
                setLoading(false)
            }

internal suspend fun VodActivity.appendVodStreams(newStreams: List<VodStream>, vodStreams: List<VodStream>) {
        // The loading flag is cleared on both the success and the failure path.
        try {
            // Take over the new VOD list
            filteredVods = newStreams
            // Advances by item count, not by one: 50 new streams move loadedOffset from 100 to 150.
            loadedOffset += vodStreams.size
            
            // Re-sort the entire list
            filteredVods = sortVods(filteredVods)
            
            // Push the sorted list to the adapter
            vodAdapter.updateVods(filteredVods)
            
            onVodsAppended()
            setLoading(false)
        } catch (e: Exception) {
            setLoading(false)
        }
    }

internal suspend fun VodActivity.hideLoadMoreProgressFallback() {
            setLoading(false)
        }

internal suspend fun VodActivity.loadBackdropImage(url: String) {
    showBackdropImage(url)
}

internal suspend fun VodActivity.refreshVodInfo() {
    hideBackdropImage()
    showMovieInfo()
}

internal suspend fun VodActivity.refreshVodInfoFallback() {
    hideBackdropImage()
    showMovieInfo()
}

internal suspend fun VodActivity.applyVodDetails(vodInfo: VodInfoResponse, vod: VodStream) {
    updateVodDetails(vod, vodInfo)
}

internal suspend fun VodActivity.showVodDetails(vod: VodStream) {
    showBasicVodInfo(vod)
}
