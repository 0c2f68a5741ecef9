/*
 * Decides whether a user's cached content can be reused and, when it cannot or an update is
 * forced, runs ContentService.sync with retries. Cache state comes from DatabaseHelper: a presence
 * check for each of "live", "vod" and "series", plus their last-update times. Those times are
 * combined by a native call, and the result is judged by CacheConfig. validateCache drives the
 * early exit of syncWithSmartCache, while getCacheInfo reports the same figures for display.
 * Native support is set up during construction, before the fields that depend on it are created.
 */
package com.welsazo.zyon.services

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.welsazo.zyon.database.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import md.StartupInitializer

class ContentServiceEnhanced(private val context: Context) {
    private val TAG = "ContentServiceEnhanced"

    // Prepara o suporte nativo antes de criar os serviços
    init {
        // Kotlin runs initializers in declaration order, so this call happens before
        // contentService and cacheDatabase below are built.
        StartupInitializer.ensureInitialized(context)
    }

    private val contentService = ContentService(context)
    private val cacheDatabase = DatabaseHelper.getInstance(context)

    /**
     * Result of validateCache; the timing fields keep their zero or empty defaults when the cache
     * is empty, and the remaining-time fields stay at their defaults when it has expired.
     */
    data class CacheValidationResult(
        val isValid: Boolean,
        val reason: String,
        val lastUpdateTimestamp: Long = 0,
        val timeRemaining: Long = 0,
        val timeRemainingFormatted: String = ""
    )

    data class CacheInfo(
        val hasLiveCache: Boolean,
        val hasVodCache: Boolean,
        val hasSeriesCache: Boolean,
        val lastUpdateTimestamp: Long,
        val isCacheExpired: Boolean,
        val timeRemaining: Long,
        val timeRemainingFormatted: String
    )

    /**
     * Valida cache usando configurações centralizadas
     */
    private fun validateCache(username: String): CacheValidationResult {
        // Each type is checked separately so that only types with stored items contribute a
        // timestamp; absent types pass 0L instead.
        val hasLive = cacheDatabase.hasItemsOfType(username, "live")
        val hasVod = cacheDatabase.hasItemsOfType(username, "vod")
        val hasSeries = cacheDatabase.hasItemsOfType(username, "series")
        
        // With nothing cached there is no timestamp to judge, so the native call and CacheConfig
        // are skipped.
        if (!hasLive && !hasVod && !hasSeries) {
            return CacheValidationResult(false, "Sem dados em cache")
        }
        
        // Pegar timestamp mais antigo entre todos os tipos
        val oldestTimestamp = nativeSelectOldestTimestamp(
            if (hasLive) cacheDatabase.getLastUpdated(username, "live", null) else 0L,
            if (hasVod) cacheDatabase.getLastUpdated(username, "vod", null) else 0L,
            if (hasSeries) cacheDatabase.getLastUpdated(username, "series", null) else 0L
        )
        
        // An expired result carries the timestamp but leaves the remaining time at zero and its
        // text empty.
        if (CacheConfig.isExpired(oldestTimestamp)) {
            return CacheValidationResult(false, "Cache expirado", oldestTimestamp)
        }
        
        val timeRemaining = CacheConfig.remaining(oldestTimestamp)
        val formatted = CacheConfig.format(timeRemaining)
        
        return CacheValidationResult(true, "Cache válido", oldestTimestamp, timeRemaining, formatted)
    }

    private external fun nativeSelectOldestTimestamp(live: Long, vod: Long, series: Long): Long

    /**
     * Limpa cache do usuário
     */
    suspend fun clearCache(username: String) {
        // The database deletion runs on the IO dispatcher so that callers on the main thread are
        // not blocked.
        withContext(Dispatchers.IO) {
            cacheDatabase.clearUserData(username)
            Log.d(TAG, "Cache limpo para $username")
        }
    }

    /**
     * Obtém informações sobre o cache
     */
    fun getCacheInfo(username: String): CacheInfo {
        // Unlike validateCache there is no early return here: with no cached type, all three
        // arguments are 0L and the native result is still passed to CacheConfig.
        val hasLive = cacheDatabase.hasItemsOfType(username, "live")
        val hasVod = cacheDatabase.hasItemsOfType(username, "vod")
        val hasSeries = cacheDatabase.hasItemsOfType(username, "series")
        
        val lastUpdate = nativeSelectOldestTimestamp(
            if (hasLive) cacheDatabase.getLastUpdated(username, "live", null) else 0L,
            if (hasVod) cacheDatabase.getLastUpdated(username, "vod", null) else 0L,
            if (hasSeries) cacheDatabase.getLastUpdated(username, "series", null) else 0L
        )
        
        val expired = CacheConfig.isExpired(lastUpdate)
        // Expired caches report 0L remaining, and CacheConfig.format is still called with that
        // zero.
        val remaining = if (!expired) CacheConfig.remaining(lastUpdate) else 0L
        
        return CacheInfo(
            hasLiveCache = hasLive,
            hasVodCache = hasVod,
            hasSeriesCache = hasSeries,
            lastUpdateTimestamp = lastUpdate,
            isCacheExpired = expired,
            timeRemaining = remaining,
            timeRemainingFormatted = CacheConfig.format(remaining)
        )
    }
    
    // === SISTEMA DE SINCRONIZAÇÃO ===
    
    /**
     * Sincronização com retry automático
     */
    suspend fun syncWithSmartCache(
        serverUrl: String,
        username: String,
        password: String,
        forceUpdate: Boolean = false,
        maxRetries: Int = 2
    ): ContentService.SyncResult = withContext(Dispatchers.IO) {
        // Validar cache antes de sincronizar
        if (!forceUpdate) {
            // Skipped when forceUpdate is true, so a forced call always reaches the sync loop.
            val cacheValidation = validateCache(username)
            if (cacheValidation.isValid) {
                // Returns success without calling sync, so the result carries no message from this
                // path.
                return@withContext ContentService.SyncResult(true)
            }
        }
        
        // Se cache inválido ou force update, sincronizar
        var lastError: String? = null
        var attempts = 0
        
        // attempts runs from 0 to maxRetries inclusive, so sync is called up to maxRetries + 1
        // times; with the default of 2, that is three calls.
        while (attempts <= maxRetries) {
            try {
                val result = contentService.sync(serverUrl, username, password)
                
                if (result.success) {
                    return@withContext result
                } else {
                    // A failed result and a thrown exception both only record a message and fall
                    // through to the next attempt.
                    lastError = result.message
                }
            } catch (e: Exception) {
                lastError = e.message
            }
            
            attempts++
            if (attempts <= maxRetries) {
                delay(2000) // Aguardar 2 segundos entre tentativas
            }
        }
        
        // Se todas as tentativas falharam
        withContext(Dispatchers.Main) {
            // Toasts are shown from the main thread, hence the switch away from IO just for this
            // call.
            Toast.makeText(context, "Erro após $maxRetries tentativas: $lastError", Toast.LENGTH_LONG).show()
        }
        
        // Returned after the toast; lastError holds the message from the final attempt and may be
        // null.
        ContentService.SyncResult(false, "Falha após $maxRetries tentativas: $lastError")
    }
    
}
