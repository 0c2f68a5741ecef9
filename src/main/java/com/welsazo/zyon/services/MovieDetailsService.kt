package com.welsazo.zyon.services

import android.content.Context
import android.util.Log
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.TmdbEpisodeDetails
import com.welsazo.zyon.models.TmdbMovieDetails
import com.welsazo.zyon.models.VodInfo
import com.welsazo.zyon.models.VodInfoResponse
import com.welsazo.zyon.network.PlayerApiClient
import com.welsazo.zyon.network.ServiceClients
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import md.StartupInitializer

/**
 * Serviço para buscar detalhes de filmes (información de VOD)
 */
class MovieDetailsService(private val context: Context) {

    companion object {
        /** The setting zyon.tmdb.host points TMDB's API and images at another host; the real ones stay the defaults. */
        private val TMDB_HOST: String? = System.getProperty("zyon.tmdb.host")
        private val BASE_URL = TMDB_HOST?.let { "$it/3/" } ?: "https://api.themoviedb.org/3/"
        private val IMAGE_BASE_URL = TMDB_HOST?.let { "$it/t/p/" } ?: "https://image.tmdb.org/t/p/"
        private const val TIMEOUT_SECONDS = 30L
        private const val TAG = "MovieDetailsService"
        private const val DEFAULT_API_KEY = "YOUR_TMDB_API_KEY"
        /**
         * 5 * 60 * 1000 = 300000 ms. It is shared by every cache and by the API key.
         */
        private const val CACHE_TTL_MS = 5 * 60 * 1000L // 5 minutos
        /**
         * Per-map limit enforced by cleanupCaches, which drops the oldest entries first.
         */
        private const val MAX_CACHE_SIZE = 100 // Limite máximo de itens em cada cache
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * httpClient, gson and the caches exist.
     */
    init {
        StartupInitializer.initialize(context)
    }

    // Cliente HTTP para TMDB
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()
    
    // Cliente Gson compartilhado
    private val gson: Gson = ServiceClients.gson

    // Cache de resultados com timestamp para limpeza
    data class CacheEntry<T>(val data: T, val timestamp: Long)
    private val vodInfoCache = ConcurrentHashMap<String, CacheEntry<VodInfoResponse>>()
    private val movieInfoCache = ConcurrentHashMap<String, CacheEntry<MovieInfo>>()
    /**
     * Holds only the TMDB backdrop path per tmdbId, not the full details. A null value records an
     * empty response body.
     */
    private val backdropCache = ConcurrentHashMap<Int, CacheEntry<String?>>()
    private val episodeCache = ConcurrentHashMap<String, CacheEntry<TmdbEpisodeDetails>>()
    
    // Chave mestra cacheada (evita acesso frequente ao DatabaseHelper)
    private var cachedApiKey: String? = null
    /**
     * Together with a null cachedApiKey, 0 forces a database read on the first call.
     */
    private var apiKeyFetchedAt: Long = 0
    
    private val cacheTtlMs: Long = CACHE_TTL_MS
    private fun buildStringCacheKey(serverUrl: String, username: String, vodId: String): String {
        return "${serverUrl}_${username}_${vodId}"
    }

    private fun buildIndexedCacheKey(serverUrl: String, username: String, vodId: Int): String {
        return "${serverUrl}_${username}_${vodId}"
    }

    private fun buildVarargKey(vararg parts: Any?): String {
        // Null parts become "null". Example: ("tv", 123L, 1, 2) -> "tv:123:1:2". The "tv" and
        // "episodeId" prefixes keep the two episode lookups from colliding in the shared
        // episodeCache.
        return parts.joinToString(":") { it?.toString() ?: "null" }
    }

    private fun resolveApiKey(): String {
        val now = System.currentTimeMillis()
        // The key is reused for the TTL even when it is the fallback, so a key stored later in the
        // database is seen only after up to 5 minutes or after clearCache().
        if (cachedApiKey != null && (now - apiKeyFetchedAt) < cacheTtlMs) {
            return cachedApiKey!!
        }
        
        var dbHelper: DatabaseHelper? = null
        val extractedKey = try {
            dbHelper = DatabaseHelper.getInstance(context)
            val panelService = PanelService(context, dbHelper)
            panelService.getTmdbApiKey()
        } catch (e: Exception) {
            null
        } finally {
            // Each refresh gets a DatabaseHelper and closes it again once the key is read. Close
            // failures are ignored so they cannot replace the extracted key.
            try { dbHelper?.close() } catch (e: Exception) { }
        }
        
        if (extractedKey != null && extractedKey.isNotEmpty()) {
            cachedApiKey = extractedKey
            apiKeyFetchedAt = now
            return extractedKey
        } else {
            cachedApiKey = DEFAULT_API_KEY
            apiKeyFetchedAt = now
            return DEFAULT_API_KEY
        }
    }

    /**
     * Constrói URL completa para imagem de backdrop do TMDB
     */
    fun buildImageUrl(backdropPath: String?, size: String = "w1280"): String? {
        if (backdropPath.isNullOrEmpty()) {
            return null
        }
        return "$IMAGE_BASE_URL$size$backdropPath"
    }

    /**
     * Extrai o ano do nome do filme (se disponível entre parênteses)
     */
    fun extractYear(title: String): String? {
        // Returns the first four-digit year in parentheses. Example: "Matrix (1999)" -> "1999".
        // Without one it returns null.
        val yearPattern = Regex("\\((\\d{4})\\)")
        return yearPattern.find(title)?.groupValues?.get(1)
    }

    /**
     * Remove o ano do nome do filme para obter o título limpo
     */
    fun cleanTitle(title: String): String {
        val yearPattern = Regex("\\(\\d{4}\\)")
        var cleanedTitle = yearPattern.replace(title, "")
        // Removes bracketed tags made only of word characters. Example: "Title (2010) [HD]" ->
        // "Title". "[4K HDR]" stays because of the space.
        val extensionPattern = Regex("\\[\\w+\\]")
        cleanedTitle = extensionPattern.replace(cleanedTitle, "")
        return cleanedTitle.trim()
    }

    /**
     * Obtém detalhes completos do vídeo incluindo tmdb_id
     */
    suspend fun getVodInfo(
        serverUrl: String,
        username: String,
        password: String,
        vodId: String
    ): VodInfoResponse? = withContext(Dispatchers.IO) {
        // Limpar cache se necessário antes de adicionar novo item
        cleanupCaches()
        
        // Verificar cache primeiro
        val cacheKey = buildStringCacheKey(serverUrl, username, vodId)
        // The key is serverUrl_username_vodId, built from the values passed in.
        val cached = vodInfoCache[cacheKey]
        if (cached != null) {
            // Verificar se cache ainda é válido
            val now = System.currentTimeMillis()
            // An entry counts as expired only when its age is strictly more than the TTL, the same
            // boundary that the <= checks use elsewhere.
            if ((now - cached.timestamp) > cacheTtlMs) {
                vodInfoCache.remove(cacheKey)
            } else {
                return@withContext cached.data
            }
        }

        try {
            // The URL is built by the native method from all four arguments.
            val url = nativeBuildVodInfoUrl(serverUrl, username, password, vodId)
            val response = PlayerApiClient.request(
                "get_vod_info",
                url,
                PlayerApiClient.RequestType.CONTENT,
                true
            )

            if (!response.isNullOrEmpty()) {
                try {
                    // DIAGNÓSTICO: Parsear JSON para verificar campo tmdb_id
                    val jsonElement = JsonParser.parseString(response)
                    if (jsonElement.isJsonObject) {
                        val jsonObject = jsonElement.asJsonObject
                        
                        // Verificar campo "info"
                        if (jsonObject.has("info")) {
                            val infoElement = jsonObject.get("info")
                            
                            if (infoElement.isJsonObject) {
                                val infoObject = infoElement.asJsonObject
                                
                                // Verificar campo "plot"
                                if (infoObject.has("plot")) {
                                    val plotValue = infoObject.get("plot").toString()
                                }
                                
                                if (infoObject.has("tmdb_id")) {
                                    val tmdbIdStr = infoObject.get("tmdb_id").toString()
                                }
                            }
                        } else {
                            Log.w(TAG, "Campo 'info' n?o encontrado no JSON")
                        }
                    }
                    
                    // Only a non-null parse result is cached. Any parse failure yields null from the
                    // catch below.
                    val vodInfo = gson.fromJson(response, VodInfoResponse::class.java)
                    if (vodInfo != null) {
                        // Armazenar no cache com timestamp
                        vodInfoCache[cacheKey] = CacheEntry(vodInfo, System.currentTimeMillis())
                    }

                    vodInfo
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    private external fun nativeBuildVodInfoUrl(serverUrl: String, username: String, password: String, vodId: String): String


    /**
     * Obtém detalhes de um filme do TMDB
     */
    suspend fun getTmdbMovieDetails(tmdbId: Int): TmdbMovieDetails? = withContext(Dispatchers.IO) {
        // Verificar cache primeiro (usando backdropCache com tmdbId como chave)
        val cached = backdropCache[tmdbId]
        if (cached != null) {
            val now = System.currentTimeMillis()
            if ((now - cached.timestamp) <= cacheTtlMs) {
                // Retornar TmdbMovieDetails construído do backdropPath em cache
                return@withContext if (cached.data != null) {
                    TmdbMovieDetails(
                        tmdbId.toLong(), null, null, null, null, null, null, cached.data,
                        null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null
                    )
                } else {
                    null
                }
            } else {
                backdropCache.remove(tmdbId)
            }
        }

        var response: Response? = null
        try {
            val apiKey = resolveApiKey()

            // Requests Portuguese (pt-BR) text from TMDB.
            val url = "${BASE_URL}movie/$tmdbId?api_key=$apiKey&language=pt-BR"

            val request = Request.Builder()
                .url(url)
                .get()
                .build()

            response = httpClient.newCall(request).execute()
            
            if (response.isSuccessful) {
                val json = response.body?.string()
                
                // Só parsear se houver corpo e não estiver vazio
                if (!json.isNullOrEmpty()) {
                    val tmdbDetails = gson.fromJson(json, TmdbMovieDetails::class.java)
                    
                    // Armazenar no cache
                    backdropCache[tmdbId] = CacheEntry(tmdbDetails?.backdropPath, System.currentTimeMillis())

                    tmdbDetails
                } else {
                    // Cachear resultado vazio para evitar requisições repetidas
                    backdropCache[tmdbId] = CacheEntry(null, System.currentTimeMillis())
                    null
                }
            } else {
                // The body is read and discarded. Non-2xx responses are not cached, so the next
                // call asks TMDB again.
                response.body?.string()
                null
            }
        } catch (e: Exception) {
            null
        } finally {
            try { response?.close() } catch (e: Exception) { }
        }
    }

    /**
     * Busca informações completas do filme (VodInfoResponse da API Xtream)
     * Retorna todas as informações (rating, plot, genre, cast, etc.) + backdrop do TMDB se disponível
     */
    suspend fun getMovieInfo(
        serverUrl: String,
        username: String,
        password: String,
        vodId: Int
    ): MovieInfo? = withContext(Dispatchers.IO) {
        try {
            // Limpar cache se necessário
            cleanupCaches()
            
            // Verificar cache primeiro
            val cacheKey = buildIndexedCacheKey(serverUrl, username, vodId)
            val cached = movieInfoCache[cacheKey]
            if (cached != null) {
                // Verificar se cache ainda é válido
                val now = System.currentTimeMillis()
                // A hit here skips getVodInfo entirely, even if its own cache entry has expired.
                if ((now - cached.timestamp) <= cacheTtlMs) {
                    return@withContext cached.data
                } else {
                    movieInfoCache.remove(cacheKey)
                }
            }

            // Buscar detalhes do VOD
            val vodInfoResponse = getVodInfo(serverUrl, username, password, vodId.toString())
            // Without an info block the result is null and nothing goes into movieInfoCache.
            val info: VodInfo = vodInfoResponse?.info ?: return@withContext null

            // Verificar se tmdb_id está disponível e buscar backdrop do TMDB
            var backdropUrl: String? = null
            // When a positive tmdbId exists, only the TMDB backdrop is used. If TMDB gives none,
            // backdropUrl stays null and the VOD backdrops are not consulted.
            if (info.tmdbId != null && info.tmdbId > 0) {
                // Buscar backdrop_path do TMDB
                val tmdbDetails = getTmdbMovieDetails(info.tmdbId)
                backdropUrl = buildImageUrl(tmdbDetails?.backdropPath)
                Log.d(TAG, "Backdrop URL obtida do TMDB: $backdropUrl")
            } else {
                // Fallback para backdrop do VOD
                if (info.backdropPath != null) {
                    // VOD backdrops are taken as full URLs and are not passed through
                    // buildImageUrl.
                    backdropUrl = info.backdropPath.firstOrNull()
                    Log.d(TAG, "Usando backdrop do VOD: $backdropUrl")
                }
            }
            
            // Plot takes precedence over description, and the fixed text is used only when both
            // are null.
            val finalPlot = info.plot ?: info.description ?: "Descrição não disponível"

            val movieInfo = MovieInfo(
                name = info.name ?: "Título não disponível",
                // Priorizar plot sobre description
                plot = finalPlot,
                rating = info.rating,
                releaseDate = extractYear(info.name ?: ""),
                genre = info.genre,
                cast = info.cast ?: info.actors,
                director = info.director,
                backdropPath = backdropUrl
            )

            // Armazenar no cache com timestamp
            movieInfoCache[cacheKey] = CacheEntry(movieInfo, System.currentTimeMillis())
            
            return@withContext movieInfo
        } catch (exception: Exception) {
            null
        }
    }


    /**
     * Classe de dados para informações do filme
     */
    data class MovieInfo(
        val name: String,
        val plot: String,
        val rating: Double?,
        val releaseDate: String?,
        val backdropPath: String?,
        val genre: String?,
        val cast: String?,
        val director: String?
    )
    
    /**
     * Obtém detalhes de um episódio do TMDB
     */
    suspend fun getTmdbEpisodeDetails(
        tmdbId: Long,
        seasonNumber: Int,
        episodeNumber: Int
    ): TmdbEpisodeDetails? = withContext(Dispatchers.IO) {
        // Limpar cache se necessário
        cleanupCaches()
        
        // Verificar cache primeiro
        val cacheKey = buildVarargKey("tv", tmdbId, seasonNumber, episodeNumber)
        val cached = episodeCache[cacheKey]
        val now = System.currentTimeMillis()
        /**
         * An expired entry is not removed here. It is overwritten on success or dropped by
         * cleanupCaches.
         */
        if (cached != null && (now - cached.timestamp) <= cacheTtlMs) {
            return@withContext cached.data
        }

        val apiKey = resolveApiKey()

        val url = "${BASE_URL}tv/$tmdbId/season/$seasonNumber/episode/$episodeNumber?api_key=$apiKey&language=pt-BR"

        val request = Request.Builder()
            .url(url)
            .get()
            .build()

        try {
            // use() closes the response on every path, including when parsing throws.
            httpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val json = response.body?.string()
                    // Blank bodies are rejected before Gson sees them, and nothing is cached for
                    // them.
                    if (json != null && !json.isBlank()) {
                        val episodeDetails = gson.fromJson(json, TmdbEpisodeDetails::class.java)
                        
                        // Armazenar no cache
                        episodeCache[cacheKey] = CacheEntry(episodeDetails, System.currentTimeMillis())
                        
                        episodeDetails
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Obtém detalhes de um episódio do TMDB usando episode_id diretamente
     */
    suspend fun getTmdbEpisodeDetailsByEpisodeId(
        episodeId: Long
    ): TmdbEpisodeDetails? = withContext(Dispatchers.IO) {
        // Limpar cache se necessário
        cleanupCaches()
        
        // Verificar cache primeiro
        val cacheKey = buildVarargKey("episodeId", episodeId)
        val cached = episodeCache[cacheKey]
        val now = System.currentTimeMillis()
        if (cached != null && (now - cached.timestamp) <= cacheTtlMs) {
            return@withContext cached.data
        }

        val apiKey = resolveApiKey()

        val url = "${BASE_URL}tv/episode/$episodeId?api_key=$apiKey&language=pt-BR"

        val request = Request.Builder()
            .url(url)
            .get()
            .build()

        try {
            httpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val json = response.body?.string()
                    if (json != null && !json.isBlank()) {
                        val episodeDetails = gson.fromJson(json, TmdbEpisodeDetails::class.java)
                        
                        // Armazenar no cache
                        episodeCache[cacheKey] = CacheEntry(episodeDetails, System.currentTimeMillis())
                        
                        episodeDetails
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Limpa todos os caches (método público para limpeza manual)
     */
    fun clearCache() {
        try {
            vodInfoCache.clear()
            movieInfoCache.clear()
            backdropCache.clear()
            episodeCache.clear()
            // Resetting the key makes the next TMDB request read it from the database again.
            cachedApiKey = null
            apiKeyFetchedAt = 0
        } catch (e: Exception) {
        }
    }
    
    /**
     * Limpa caches antigos baseado em timestamp (TTL) e limita o tamanho máximo
     */
    private fun cleanupCaches() {
        val now = System.currentTimeMillis()
        
        // Limpar itens expirados
        vodInfoCache.entries.removeAll { (now - it.value.timestamp) > cacheTtlMs }
        movieInfoCache.entries.removeAll { (now - it.value.timestamp) > cacheTtlMs }
        backdropCache.entries.removeAll { (now - it.value.timestamp) > cacheTtlMs }
        episodeCache.entries.removeAll { (now - it.value.timestamp) > cacheTtlMs }
        
        // Limitar tamanho máximo do cache (remover itens mais antigos se exceder o limite)
        if (vodInfoCache.size > MAX_CACHE_SIZE) {
            val toRemove = vodInfoCache.entries
                .sortedBy { it.value.timestamp }
                .take(vodInfoCache.size - MAX_CACHE_SIZE)
            toRemove.forEach { vodInfoCache.remove(it.key) }
        }
        if (movieInfoCache.size > MAX_CACHE_SIZE) {
            val toRemove = movieInfoCache.entries
                .sortedBy { it.value.timestamp }
                .take(movieInfoCache.size - MAX_CACHE_SIZE)
            toRemove.forEach { movieInfoCache.remove(it.key) }
        }
        if (backdropCache.size > MAX_CACHE_SIZE) {
            val toRemove = backdropCache.entries
                .sortedBy { it.value.timestamp }
                .take(backdropCache.size - MAX_CACHE_SIZE)
            toRemove.forEach { backdropCache.remove(it.key) }
        }
        if (episodeCache.size > MAX_CACHE_SIZE) {
            val toRemove = episodeCache.entries
                .sortedBy { it.value.timestamp }
                .take(episodeCache.size - MAX_CACHE_SIZE)
            toRemove.forEach { episodeCache.remove(it.key) }
        }
    }
}
