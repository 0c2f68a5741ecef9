/*
 * Downloads categories and streams for live, VOD and series from the player API and stores them
 * per username through DatabaseHelper. synchronize walks the three types in a fixed order: it
 * fetches each type's category list, then syncType fetches that type's streams, inserts them in a
 * bulk session, saves the categories as JSON and replaces the per-category counts.
 * refreshCategories fetches the categories again, compares them with the stored JSON and re-runs
 * syncType only for the types whose list differs. All network and database work runs on
 * Dispatchers.IO, and progress is reported once per type before its streams are fetched.
 */
package com.welsazo.zyon.services

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.Category
import com.welsazo.zyon.models.LiveStream
import com.welsazo.zyon.models.SeriesStream
import com.welsazo.zyon.models.VodStream
import com.welsazo.zyon.network.PlayerApiClient
import com.welsazo.zyon.network.ServiceClients
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sincroniza o catálogo: lê categorias e streams da player API e grava no banco com as chamadas
 * do próprio DatabaseHelper, para que todas as telas os encontrem.
 */
class ContentService(context: Context) {

    /**
     * error is the same text as message: a success carries none, and a failure carries the
     * exception's message, which may itself be null.
     */
    data class SyncResult(val success: Boolean, val message: String? = null) {
        val error: String? get() = message
    }

    /**
     * All three are keyed by the type strings live, vod and series, and only types whose category
     * list changed appear.
     */
    data class CategoryRefreshResult(
        val updatedCategories: List<String>,
        val addedCategoriesByType: Map<String, List<String>>,
        val removedCategoriesByType: Map<String, List<String>>
    )

    private val database = DatabaseHelper.getInstance(context)
    private val gson = ServiceClients.gson

    suspend fun sync(serverUrl: String, username: String, password: String): SyncResult =
        synchronize(serverUrl, username, password) {}

    suspend fun synchronize(
        serverUrl: String,
        username: String,
        password: String,
        progress: (StreamState) -> Unit
    ): SyncResult = withContext(Dispatchers.IO) {
        // The first failure stops the loop: types already written stay stored, later types are not
        // synced, and the exception becomes a failed result.
        try {
            for (type in TYPES) {
                syncType(type, fetchCategories(serverUrl, username, password, type), serverUrl, username, password, progress)
            }
            SyncResult(true)
        } catch (e: Exception) {
            SyncResult(false, e.message)
        }
    }

    /** Relê as categorias; um tipo cujas categorias mudaram é sincronizado de novo por inteiro. */
    suspend fun refreshCategories(
        serverUrl: String,
        username: String,
        password: String,
        progress: (StreamState) -> Unit
    ): CategoryRefreshResult = withContext(Dispatchers.IO) {
        val added = mutableMapOf<String, List<String>>()
        val removed = mutableMapOf<String, List<String>>()
        val updated = mutableListOf<String>()
        // Unlike synchronize, a failed fetch here throws out of refreshCategories, and types
        // handled before it keep their new data.
        for (type in TYPES) {
            val latest = fetchCategories(serverUrl, username, password, type)
            val stored = database.loadCategoriesJson(username, type)
                ?.let { gson.fromJson<List<Category>>(it, CATEGORY_LIST) }.orEmpty()
            // Matching is by categoryId only; for example, stored ids 1 and 2 against latest ids 2
            // and 3 give the name of 3 as added and the name of 1 as removed.
            val newNames = latest.filter { c -> stored.none { it.categoryId == c.categoryId } }.map { it.categoryName }
            val goneNames = stored.filter { c -> latest.none { it.categoryId == c.categoryId } }.map { it.categoryName }
            // A type equal to what is stored is neither re-synced nor given an entry in any of the
            // three results.
            if (latest != stored) {
                syncType(type, latest, serverUrl, username, password, progress)
                updated.add(type)
                added[type] = newNames
                removed[type] = goneNames
            }
        }
        CategoryRefreshResult(updated, added, removed)
    }

    private fun syncType(
        type: String,
        categories: List<Category>,
        serverUrl: String,
        username: String,
        password: String,
        progress: (StreamState) -> Unit
    ) {
        // Each branch reports progress, fetches every stream of its type, writes them in one bulk
        // session that use closes, and counts streams per categoryIdOrDefault.
        val counts: Map<String, Int> = when (type) {
            LIVE -> {
                progress(StreamState.Live(true))
                val items = fetch<List<LiveStream>>(serverUrl, username, password, "get_live_streams")
                database.liveBulkSession(username).use { it.insertBatch(items) }
                // For example, three streams in categories 5, 5 and 7 give the counts {5=2, 7=1}.
                items.groupingBy { it.categoryIdOrDefault }.eachCount()
            }
            VOD -> {
                progress(StreamState.Vod(true))
                val items = fetch<List<VodStream>>(serverUrl, username, password, "get_vod_streams")
                database.vodBulkSession(username, null).use { it.insertBatch(items) }
                items.groupingBy { it.categoryIdOrDefault }.eachCount()
            }
            else -> {
                progress(StreamState.Series(true))
                val items = fetch<List<SeriesStream>>(serverUrl, username, password, "get_series")
                database.seriesBulkSession(username, null).use { it.insertBatch(items) }
                items.groupingBy { it.categoryIdOrDefault }.eachCount()
            }
        }
        // Categories are saved only after the streams, so a failed stream fetch leaves the
        // previous category JSON in place.
        database.saveCategories(username, type, gson.toJson(categories))
        // Categories that had counts before but have no streams now are passed as stale; stored
        // keys {1,2,3} against new counts {1,3} give stale {2}.
        val stale = database.getCategoryCounts(username, type).keys - counts.keys
        database.replaceCategoryCounts(username, type, counts, stale)
    }

    private fun fetchCategories(serverUrl: String, username: String, password: String, type: String): List<Category> {
        val action = when (type) {
            LIVE -> "get_live_categories"
            VOD -> "get_vod_categories"
            else -> "get_series_categories"
        }
        return fetch(serverUrl, username, password, action)
    }

    private inline fun <reified T> fetch(serverUrl: String, username: String, password: String, action: String): T {
        // trimEnd drops any trailing slashes from serverUrl so it joins the path with exactly one.
        val url = "${serverUrl.trimEnd('/')}/player_api.php?username=$username&password=$password&action=$action"
        // A null body, from a network error or a non-2xx status, becomes an exception that
        // synchronize turns into a failed result.
        val body = PlayerApiClient.request(action, url, PlayerApiClient.RequestType.CONTENT)
            ?: throw IllegalStateException("Falha ao obter $action")
        // Because T is reified, the TypeToken keeps the full generic type, so List<LiveStream>
        // parses into LiveStream objects.
        return gson.fromJson(body, object : TypeToken<T>() {}.type)
    }

    companion object {
        private const val LIVE = "live"
        private const val VOD = "vod"
        private const val SERIES = "series"
        private val TYPES = listOf(LIVE, VOD, SERIES)
        /**
         * Built once so refreshCategories can parse the stored category JSON outside the reified
         * fetch.
         */
        private val CATEGORY_LIST = object : TypeToken<List<Category>>() {}.type
    }
}
