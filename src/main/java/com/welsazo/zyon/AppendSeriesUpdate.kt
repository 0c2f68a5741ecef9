/*
 * Merges an appended page of series into SeriesActivity. It replaces the list, advances
 * loadedOffset by the page size, re-sorts the list and pushes it to the adapter. It then refreshes
 * cachedData with the current counts and selection. loadingInProgress is cleared in every outcome,
 * success or exception, so another page can be requested.
 */
package com.welsazo.zyon

import android.util.Log
import com.welsazo.zyon.models.SeriesStream

/** Atualiza listas, cache e progresso após anexar uma página de séries. */
internal suspend fun SeriesActivity.appendSeriesUpdate(
        allSeries: List<SeriesStream>,
        newSeries: List<SeriesStream>
): Int {
    return try {
        // The offset grows by newSeries.size only; for example, 40 loaded plus a page of 20 gives
        // 60.
        seriesList = allSeries
        // Atualiza o offset carregado
        loadedOffset += newSeries.size

        // Reordenar e atualizar UI
        seriesList = applySortOrder(seriesList)
        seriesAdapter.setSeries(seriesList)
        // copy leaves cachedData null if nothing was cached yet, and the new timestamp marks this
        // refresh.
        cachedData = cachedData?.copy(
            categoryList = categories.toList(),
            selectedCategoryId = selectedCategoryId,
            series = seriesList.toList(),
            currentLoadedCount = loadedOffset,
            rawOffset = loadedSeriesCount,
            totalItemsInCategory = categoryTotal,
            selectedIndex = seriesAdapter.selectedPosition,
            timestamp = System.currentTimeMillis()
        )

        Log.d(
            "SeriesActivity",
            "✅ Carregadas mais ${newSeries.size} séries. Total agora: ${seriesList.size} de $categoryTotal"
        )
    } catch (e: Exception) {
        Log.e("SeriesActivity", "Erro ao atualizar UI com mais séries: ${e.message}")
    } finally {
        loadingInProgress = false
    }
}
