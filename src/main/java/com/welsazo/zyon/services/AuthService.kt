/*
 * Authenticates a user against a list of portal servers and then brings the local content cache up
 * to date. authenticate builds the server list from three sources in turn: the validate response,
 * then stored portals, then built-in defaults. It tries every server in parallel and keeps the
 * earliest success in list order. synchronizeContentOnLogin chooses between a full download, a
 * full refresh when the newest cache timestamp is over four hours old, and a lighter category
 * refresh, and reports the outcome as a ContentSyncResult. Both of these entry points call
 * OrbitTokenGate.enforce before any I/O.
 */
package com.welsazo.zyon.services

import android.content.Context
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.AuthResponse
import com.welsazo.zyon.navigation.OrbitTokenGate
import com.welsazo.zyon.network.PlayerApiClient
import com.welsazo.zyon.network.ServiceClients
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import md.StartupInitializer

/**
 * Both constructor arguments are optional. Without a context, authenticate throws
 * IllegalStateException and synchronizeContentOnLogin returns a failed result. Unless both
 * arguments are given, panelService stays null and only the default servers are tried.
 */
class AuthService(
    private val context: Context? = null,
    private val database: DatabaseHelper? = null
) {
    data class ServerConfig(
        val url: String,
        val panelId: String? = null
    ) {
        val addressWithoutScheme: String
            get() = url.substringAfter("://")

        val scheme: String
            get() = if (url.startsWith("https://")) "https" else "http"
    }

    /**
     * A success carries authResponse and serverUrl, a failure carries only error; portalId is
     * filled in by authenticate alone, from the winning ServerConfig.
     */
    data class AuthResult(
        val success: Boolean,
        val authResponse: AuthResponse? = null,
        val serverUrl: String? = null,
        val error: String? = null,
        val portalId: String? = null
    )

    /**
     * canNavigateToHome is false only when a sync failed and nothing was cached, or when no
     * context was available.
     */
    data class ContentSyncResult(
        val canNavigateToHome: Boolean,
        val reason: String,
        val hasCachedData: Boolean,
        val updatedCategories: List<String> = emptyList(),
        val addedCategoriesByType: Map<String, List<String>> = emptyMap(),
        val removedCategoriesByType: Map<String, List<String>> = emptyMap(),
        val performedFullSync: Boolean = false
    )

    /**
     * Property initializers and init blocks run in declaration order, so StartupInitializer.attach
     * runs before panelService is built.
     */
    init {
        if (context != null) {
            StartupInitializer.attach(context)
        } else {
            StartupInitializer.attach()
        }
    }

    private val panelService: PanelService? = if (context != null && database != null) {
        PanelService(context, database)
    } else {
        null
    }
    private val gson = ServiceClients.gson

    /**
     * A null or empty list, or an exception, from one source falls through to the next, so the
     * result is never empty unless defaultServers is.
     */
    private suspend fun getServerConfigs(): List<ServerConfig> = withContext(Dispatchers.IO) {
        // Primeiro, tentar obter portais do validate
        val panelService = this@AuthService.panelService
        if (panelService != null) {
            try {
                val validateResponse = panelService.checkMacCredentials()
                val portals = validateResponse?.portals
                if (!portals.isNullOrEmpty()) {
                    return@withContext portals.map { portal ->
                        ServerConfig(portal.url, portal.panelId)
                    }
                }
            } catch (e: Exception) {
                // Continua para tentar portais salvos no cache
            }
        }

        // Se não obteve do validate, tentar portais salvos no cache
        try {
            val panelService = this@AuthService.panelService
            if (panelService != null) {
                val storedPortals = panelService.getStoredPortals()
                if (storedPortals.isNotEmpty()) {
                    return@withContext storedPortals.map { storedPortal ->
                        ServerConfig(storedPortal.url, storedPortal.panelId)
                    }
                }
            }
        } catch (e: Exception) {
            // Continua para os portais padrão
        }

        // Se não obteve dos portais salvos, usa os portais padrão
        return@withContext defaultServers
    }

    suspend fun authenticate(username: String, password: String): AuthResult {
        val ctx = requireContext()
        OrbitTokenGate.enforce(ctx, OrbitTokenGate.Operation.LOGIN_EXEC)
        return withContext(Dispatchers.IO) {

            val serverConfigs = getServerConfigs()

            // Every server is tried at once inside the withContext scope; each job catches its own
            // exceptions, so await returns a failed AuthResult instead of throwing.
            val authJobs = serverConfigs.map { config ->
                async {
                    try {
                        val result = tryAuthenticate(config.url, username, password, synchronizeContent = false)
                        if (result.success) {
                            result.copy(portalId = config.panelId)
                        } else {
                            result
                        }
                    } catch (e: Exception) {
                        AuthResult(false, error = e.message)
                    }
                }
            }

            // Aguarda os servidores na ordem; o primeiro sucesso cancela os demais
            for ((index, job) in authJobs.withIndex()) {
                val result = job.await()
                if (result.success) {
                    authJobs.forEachIndexed { otherIndex, otherJob ->
                        if (otherIndex != index && otherJob.isActive) {
                            // Only jobs still running are cancelled; finished ones, including
                            // earlier failures, are left alone.
                            otherJob.cancel()
                        }
                    }
                    return@withContext result
                }
            }

            // Reached when every server failed or the list was empty; the per-server error
            // messages are discarded here.
            return@withContext AuthResult(
                success = false,
                error = "Nao foi possivel autenticar em nenhum servidor. Verifique suas credenciais."
            )
        }
    }

    /**
     * Any exception, including one from building the URL or from synchronizeContent, becomes an
     * "Erro de conexao" failure rather than propagating.
     */
    private suspend fun tryAuthenticate(baseUrl: String, username: String, password: String, synchronizeContent: Boolean = true): AuthResult =
        withContext(Dispatchers.IO) {
            try {
                val url = nativeBuildAuthUrl(baseUrl, username, password)
                val responseBody = PlayerApiClient.request("authentication", url, PlayerApiClient.RequestType.AUTH)

                // A missing body and an unparsable body are both reported as invalid credentials,
                // with no difference in the message.
                if (responseBody == null) {
                    return@withContext AuthResult(false, error = "Credenciais invalidas")
                }

                val authResponse = try {
                    gson.fromJson(responseBody, AuthResponse::class.java)
                } catch (parseEx: Exception) {
                    return@withContext AuthResult(false, error = "Credenciais invalidas")
                }

                // A login counts only if both info blocks are present, auth equals 1 and status is
                // "Active" in any letter case.
                if (authResponse.userInfo != null && authResponse.serverInfo != null) {
                    val userInfo = authResponse.userInfo
                    if (userInfo.auth == 1 && "Active".equals(userInfo.status, true)) {
                        // expDate is in epoch seconds: "100" with a current time of 200 is
                        // expired, while a null or non-numeric value never expires.
                        val expDate = userInfo.expDate?.toLongOrNull()
                        val currentTime = System.currentTimeMillis() / 1000
                        if (expDate != null && expDate < currentTime) {
                            return@withContext AuthResult(false, error = "Usuario vencido")
                        }

                        // The sync outcome is ignored here; authenticate and validateSavedAuth
                        // both pass false, so only a direct caller with the default triggers it.
                        if (synchronizeContent) {
                            synchronizeContent(baseUrl, username, password)
                        }

                        return@withContext AuthResult(true, authResponse = authResponse, serverUrl = baseUrl)
                    } else {
                        return@withContext AuthResult(false, error = "Credenciais invalidas")
                    }
                } else {
                    return@withContext AuthResult(false, error = "Credenciais invalidas")
                }

            } catch (e: Exception) {
                return@withContext AuthResult(false, error = "Erro de conexao: ${e.message}")
            }
        }

    @Deprecated("Use synchronizeContentOnLogin() para comportamento atualizado do cache")
    suspend fun synchronizeContent(serverUrl: String, username: String, password: String) {
        // Always forces a full download and discards the ContentSyncResult.
        synchronizeContentOnLogin(serverUrl, username, password, progressCallback = {}, forceFullSync = true)
    }

    suspend fun synchronizeContentOnLogin(
        serverUrl: String,
        username: String,
        password: String,
        progressCallback: (StreamState) -> Unit = {},
        forceFullSync: Boolean = false
    ): ContentSyncResult {
        // Without a context there is no gate check and no I/O, and the result says no cache is
        // known.
        val ctx = context ?: return ContentSyncResult(false, "Contexto indisponivel", false)
        OrbitTokenGate.enforce(ctx, OrbitTokenGate.Operation.CATALOG_ACCESS)
        return withContext(Dispatchers.IO) {
            var hasCachedData = false
            try {
                val dbHelper = database ?: DatabaseHelper.getInstance(ctx)
                val contentService = ContentService(ctx)

                // The cache counts as present if any one of the three content types has items for
                // this user.
                hasCachedData = listOf("live", "vod", "series").any { contentType ->
                    dbHelper.hasItemsOfType(username, contentType)
                }

                // A forced call or an empty cache downloads everything and returns here; the
                // freshness and category checks below are skipped.
                if (forceFullSync || !hasCachedData) {
                    val syncResult = contentService.synchronize(serverUrl, username, password, progressCallback)
                    return@withContext if (syncResult.success) {
                        ContentSyncResult(
                            true,
                            if (hasCachedData) "Atualizado com sucesso" else "Sincronizacao inicial concluida com sucesso",
                            hasCachedData,
                            listOf("live", "vod", "series"),
                            performedFullSync = true
                        )
                    } else {
                        // syncResult.error wins when present; the fallback text depends on whether
                        // a cache existed.
                        val errorMessage = syncResult.error ?: if (!hasCachedData) {
                            "Falha ao sincronizar dados iniciais"
                        } else {
                            "erro desconhecido"
                        }
                        val reason = if (hasCachedData) {
                            "Falha ao atualizar: $errorMessage"
                        } else {
                            errorMessage
                        }
                        // With a cache the user may still proceed on old data; without one,
                        // navigation is refused.
                        ContentSyncResult(hasCachedData, reason, hasCachedData)
                    }
                }

                // For example, with the newest timestamp at 1,000 ms and now at 20,000,000 ms, the
                // cutoff is 5,600,000, so a full refresh runs.
                val latestCacheUpdate = queryLatestCacheUpdate(dbHelper, username)
                val fourHoursAgo = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(4)

                if (latestCacheUpdate == 0L || latestCacheUpdate < fourHoursAgo) {
                    val refreshResult = contentService.synchronize(serverUrl, username, password, progressCallback)
                    return@withContext if (refreshResult.success) {
                        ContentSyncResult(
                            true,
                            "Atualizado com sucesso",
                            hasCachedData = true,
                            updatedCategories = listOf("live", "vod", "series"),
                            performedFullSync = true
                        )
                    } else {
                        // A failed refresh still allows navigation, because cached data was
                        // confirmed above.
                        val errorMessage = refreshResult.error ?: "erro desconhecido"
                        ContentSyncResult(
                            true,
                            "Falha ao atualizar: $errorMessage",
                            hasCachedData = true
                        )
                    }
                }

                // Reached only with a cache under four hours old; only categories are refreshed,
                // not items.
                val categoryRefresh = contentService.refreshCategories(serverUrl, username, password, progressCallback)
                // For example, added {"vod": ["A", "B"]} yields "vod adicionadas: A, B"; types
                // with empty lists are skipped.
                val diffMessages = buildList {
                    categoryRefresh.addedCategoriesByType.forEach { (type, names) ->
                        if (names.isNotEmpty()) {
                            add("$type adicionadas: ${names.joinToString(", ")}")
                        }
                    }
                    categoryRefresh.removedCategoriesByType.forEach { (type, names) ->
                        if (names.isNotEmpty()) {
                            add("$type removidas: ${names.joinToString(", ")}")
                        }
                    }
                }

                // An empty updatedCategories wins even if the added or removed maps hold names;
                // the plain list is used only when no diff lines were built.
                val reason = when {
                    categoryRefresh.updatedCategories.isEmpty() -> "Cache valido (menos de 4 horas) e categorias inalteradas"
                    diffMessages.isNotEmpty() -> "Categorias atualizadas - ${diffMessages.joinToString(" | ")}"
                    else -> "Categorias atualizadas: ${categoryRefresh.updatedCategories.joinToString(", ")}"
                }

                ContentSyncResult(
                    true,
                    reason,
                    hasCachedData = true,
                    updatedCategories = categoryRefresh.updatedCategories,
                    addedCategoriesByType = categoryRefresh.addedCategoriesByType,
                    removedCategoriesByType = categoryRefresh.removedCategoriesByType,
                    performedFullSync = false
                )
            } catch (e: Exception) {
                // hasCachedData stays false if the exception struck before the three type checks
                // finished, so navigation is then refused.
                ContentSyncResult(hasCachedData, "Erro inesperado ao sincronizar conteudo: ${e.message}", hasCachedData)
            }
        }
    }

    /**
     * Takes the newest of six timestamps: the category and item update times for each of the three
     * content types.
     */
    private fun queryLatestCacheUpdate(db: DatabaseHelper, username: String): Long {
        val timestamps = mutableListOf<Long>()

        listOf("live", "vod", "series").forEach { type ->
            timestamps.add(db.getCategoriesLastUpdated(username, type))
            timestamps.add(db.getLastUpdated(username, type, null))
        }

        // Zero and negative values are ignored, so [0, 500, 900, 0, 0, 0] gives 900, and all zeros
        // give 0, which forces a refresh.
        return timestamps.filter { it > 0 }.maxOrNull() ?: 0L
    }

    /**
     * Checks one known server only, with no content sync, no OrbitTokenGate call and no portalId
     * in the result.
     */
    suspend fun validateSavedAuth(username: String, password: String, serverUrl: String): AuthResult =
        withContext(Dispatchers.IO) {
            tryAuthenticate(serverUrl, username, password, synchronizeContent = false)
        }

    companion object {
        /**
         * Used only when neither the validate response nor the stored portals yield any server.
         */
        private val defaultServers = listOf(
            ServerConfig("https://portal-one.example"),
            ServerConfig("https://portal-two.example"),
            ServerConfig("https://portal-three.example")
        )
    }

    private fun requireContext(): Context {
        return context ?: throw IllegalStateException("Contexto obrigatório para operações de autenticação segura")
    }

    /**
     * Declared external, so its body lives in native code; only the returned URL string is passed
     * on to PlayerApiClient.
     */
    private external fun nativeBuildAuthUrl(serverUrl: String, username: String, password: String): String
}
