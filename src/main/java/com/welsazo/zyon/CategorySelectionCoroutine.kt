/*
 * Applies a finished category load to SeriesActivity and moves selection to the first series.
 * showCategorySelection drops results whose categoryId no longer matches selectedCategoryId.
 * Otherwise it updates categoryCounts, sorts and shows the list, and focuses the first row, either
 * at once or after posted layout passes. Finally it clears loading state and rebuilds cachedData.
 * Each posted callback rechecks the category, so a later switch cancels pending focus.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.Category
import com.welsazo.zyon.models.SeriesStream
import kotlin.jvm.internal.Ref

/**
 * Marks adapter position 0 as selected regardless of where stream sits, then shows stream's
 * details, so callers pass the first sorted item.
 */
internal fun SeriesActivity.selectStream(stream: SeriesStream) {
    seriesAdapter.setSelectedPosition(0) // sempre o primeiro

    showSeriesDetails(stream)
}

internal suspend fun SeriesActivity.showCategorySelection(
    categoryId: String,
    newItems: List<SeriesStream>,
    category: Category,
    cacheKey: Ref.ObjectRef<String?>
) {
    // Se o usuário já trocou novamente, ignora resultado
    if (selectedCategoryId != categoryId) return
    try {
        try {
            seriesList = newItems

            // The "all" category and ordinary categories store categoryTotal directly, while
            // favorites and recent recompute their counts without blocking the UI.
            when (categoryId) {
                "all" -> categoryCounts["all"] = categoryTotal
                "favorites", "recent" -> refreshCategoryCounts(blockUI = false)
                else -> categoryCounts[categoryId] = categoryTotal
            }

            seriesList = newItems
            // Sorting happens after the count update, so the adapter and the first-item selection
            // both see the final order.
            seriesList = applySortOrder(seriesList)
            seriesAdapter.setSeries(seriesList)

            recyclerSeries.scrollToPosition(0)
            categoryAdapter.notifyDataSetChanged()

            // === Foco visual garantido no primeiro item ===
            if (seriesList.isNotEmpty()) {
                val firstItem = seriesList[0]
                val selectFirst = { selectStream(firstItem) }
                // Com um dos sinalizadores de navegação ativo, seleciona sem esperar o foco
                val selectNow = upPressedInSearch || searchDownHandled
                // Both flags are consumed here, so they affect only this one selection.
                upPressedInSearch = false
                searchDownHandled = false
                if (selectNow) {
                    selectFirst()
                } else {
                    // Two nested posts let the adapter lay out rows before focus is requested, and
                    // each posted step returns early if the category changed meanwhile.
                    recyclerSeries.post {
                        if (selectedCategoryId != categoryId) return@post
                        recyclerSeries.post {
                            if (selectedCategoryId != categoryId) return@post
                            recyclerSeries.requestFocus()
                            val firstChild = recyclerSeries.getChildAt(0)
                            if (firstChild != null) {
                                firstChild.requestFocus()
                                selectFirst()
                                return@post
                            }
                            // Primeiro item ainda não vinculado: tenta novamente
                            recyclerSeries.postDelayed({
                                // This is a single retry after 100 ms; if row 0 is still unbound,
                                // no selection happens.
                                if (selectedCategoryId == categoryId) {
                                    val retryChild = recyclerSeries.getChildAt(0)
                                    if (retryChild != null && seriesList.isNotEmpty()) {
                                        retryChild.requestFocus()
                                        selectFirst()
                                    }
                                }
                            }, 100L)
                        }
                    }
                }
            } else {
                // A position of -1 clears the selection when the category has no series.
                seriesAdapter.setSelectedPosition(-1)
            }
        } catch (e: Exception) {
        }
    } finally {
        // Runs even after an exception, so loading state is never left on.
        setLoadingState(false)
        // cacheKey is a Ref, so the value read here is whatever the caller last stored in it.
        val key = cacheKey.element
        // The cache is rebuilt only when a non-empty cache key exists, which becomes its first
        // argument.
        if (!key.isNullOrEmpty()) {
            cachedData =
                SeriesActivity.CachedData(
                    key,
                    categoryList = categories.toList(),
                    selectedCategoryId = selectedCategoryId,
                    series = seriesList.toList(),
                    currentLoadedCount = loadedOffset,
                    rawOffset = loadedSeriesCount,
                    totalItemsInCategory = categoryTotal,
                    selectedIndex = seriesAdapter.selectedPosition
                )
        }
    }
}
