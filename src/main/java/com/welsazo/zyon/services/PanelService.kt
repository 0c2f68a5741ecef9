/*
 * Talks to a remote panel over HTTP and stores what it returns for the rest of the app. Each
 * network operation goes through executeWithFallback, which tries every configured base URL in
 * turn and records the first one that answers. It stays the active URL for 24 hours in the shared
 * preferences file that also holds every panel setting. Parsed responses yield portals and a
 * premium flag, and as a side effect write content filters, links, theme and contact values, which
 * the companion functions read back without an instance. Portal sync is guarded by an
 * AtomicBoolean, home logo and background files are cached under filesDir, and encrypted payloads
 * are split in two and each half is decrypted with its own key.
 */
package com.welsazo.zyon.services

import android.content.Context
import android.util.Base64
import android.util.Log
import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.PanelResponse
import com.welsazo.zyon.models.Portal
import com.welsazo.zyon.navigation.BeaconOverlay
import com.welsazo.zyon.navigation.HorizonRegistry
import com.welsazo.zyon.navigation.OrbitTokenGate
import com.welsazo.zyon.network.ServiceClients
import com.welsazo.zyon.utils.DeviceIdProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import md.StartupInitializer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.net.URI
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Uses the given context for preferences, files and registry lookups. It owns databaseHelper to
 * the extent that close() closes it, so no call that reaches the database should come after
 * close().
 */
class PanelService(internal val context: Context, private val databaseHelper: DatabaseHelper) {

    companion object {
        private const val LOG_TAG = "PanelService"
        private const val APP_TAG = "ZYON_10"
        /**
         * Holds the time of the last successful panel call. It is always written and cleared
         * together with ACTIVE_BASE_URL_PREF, so the stored URL and its age stay consistent.
         */
        private const val PANEL_URL_LAST_SUCCESS_KEY = "panel_url_last_success"
        private const val DEFAULT_PORTAL_ID = "embedded_playmatrix"
        private const val DEFAULT_PORTAL_NAME = "Portal padrão"

        /**
         * Despite its name, this preferences file holds every panel value read and written here,
         * not just the TMDB key.
         */
        private const val PREFS_NAME = "tmdb_config"
        private const val TMDB_API_KEY_PREF = "tmdb_api_key"
        private const val TMDB_KEY_TIMESTAMP_PREF = "tmdb_key_timestamp"
        private const val SPORTS_FILTER_PREF = "sports_filter"
        private const val SPORTS_FILTER_TIMESTAMP_PREF = "sports_filter_timestamp"
        /**
         * Used whenever the stored sports filter is null or blank. The list getter splits it on
         * commas or semicolons and trims each entry.
         */
        private const val DEFAULT_SPORTS_FILTER = "premiere,premier,dazn,jogo,futebol,sport,conmebol,espn,fox sports,esportes,bandsports,libertadores,estadu,sulamericana,copa,nba,paramount,max,prime,disney+,pay per,pay-per"

        // Campos de novelas
        private const val NOVELAS_FILTER_PREF = "novelas_filter"
        private const val NOVELAS_FILTER_TIMESTAMP_PREF = "novelas_filter_timestamp"
        /**
         * The spaces after the commas are harmless because getNovelasFilterList trims every entry.
         */
        private const val DEFAULT_NOVELAS_FILTER = "novela, dorama, turca"

        // Campos de filtro de kids
        private const val KIDS_FILTER_PREF = "kids_filter"
        private const val KIDS_FILTER_TIMESTAMP_PREF = "kids_filter_timestamp"
        private const val DEFAULT_KIDS_FILTER = "ação"
        private const val SUPPORT_LINK_PREF = "panel_support_link"
        private const val PAYMENT_LINK_PREF = "panel_payment_link"
        private const val FOOTER_NOTE_PREF = "panel_footer_note"
        private const val LOGIN_MESSAGE_PREF = "panel_login_message"
        private const val HOME_LOGO_NAME_PREF = "panel_home_logo_name"
        private const val HOME_THEME_PREF = "panel_home_theme"
        private const val HOME_BACKGROUND_NAME_PREF = "panel_home_background_name"
        private const val ZAP_CONTACT_PREF = "panel_zap_contact"
        private const val ACTIVE_BASE_URL_PREF = "panel_active_base_url"

        /**
         * Removing both keys makes getActivePanelBaseUrl fall back to the registry on its next
         * call. Any failure to write preferences is silently ignored.
         */
        fun clearActiveBaseUrl(context: Context) {
            try {
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .remove(ACTIVE_BASE_URL_PREF)
                    .remove(PANEL_URL_LAST_SUCCESS_KEY)
                    .apply()
            } catch (e: Exception) {
            }
        }

        /**
         * Picks the stored URL only if it is non-blank and its last success lies within the last
         * 24 hours. Otherwise it uses the registry panel URL, and if that is blank, the default
         * portal base URL. For example, a success 25 hours ago puts lastSuccess before the cutoff,
         * so the registry value wins.
         */
        fun getActivePanelBaseUrl(context: Context): String {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val storedUrl = prefs.getString(ACTIVE_BASE_URL_PREF, null)
            val lastSuccess = prefs.getLong(PANEL_URL_LAST_SUCCESS_KEY, 0L)
            // A URL salva só vale por 24 horas desde o último sucesso
            val cutoff = System.currentTimeMillis() - 86400000
            if (storedUrl != null && !storedUrl.isBlank() && lastSuccess > cutoff) {
                return storedUrl
            }
            val panelBaseUrl = HorizonRegistry.getPanelBaseUrl(context)
            if (!panelBaseUrl.isBlank()) {
                return panelBaseUrl
            }
            return HorizonRegistry.getDefaultPortalBaseUrl(context)
        }

        // URL ativa primeiro, depois as demais configuradas, sem repetições
        fun getPanelUrls(context: Context): List<String> {
            val activeUrl = getActivePanelBaseUrl(context)
            val allPanelUrls = HorizonRegistry.getAllPanelUrls(context)
            // For an active URL B and a registry list [A, B, C], this builds [B, A, C]. The final
            // distinct() also drops duplicates that occur inside the registry list itself,
            // comparing case-sensitively.
            return buildList {
                add(activeUrl)
                addAll(allPanelUrls.filter { it != activeUrl })
            }.distinct()
        }

        fun getFooterNote(context: Context): String? {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(FOOTER_NOTE_PREF, null)
        }

        /**
         * The name is stored only after refreshHomeFile has written the file. Null is returned
         * both when no name is stored and when the named file has since been deleted.
         */
        fun getHomeBackgroundFile(context: Context): File? {
            val name = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(HOME_BACKGROUND_NAME_PREF, null) ?: return null
            val folder = File(context.filesDir, "backgrounds")
            val file = File(folder, name)
            return if (file.exists()) file else null
        }

        fun getHomeLogoFile(context: Context): File? {
            val name = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(HOME_LOGO_NAME_PREF, null) ?: return null
            val folder = File(context.filesDir, "logos")
            val file = File(folder, name)
            return if (file.exists()) file else null
        }

        /**
         * Any stored value outside 1..8 reads as 1, and saveHomeTheme refuses to store such values
         * in the first place.
         */
        fun getHomeTheme(context: Context): Int {
            val theme = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(HOME_THEME_PREF, 1)
            return if (theme in 1..8) theme else 1
        }

        fun getKidsFilter(context: Context): String? {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KIDS_FILTER_PREF, null)
        }

        fun getKidsFilterList(context: Context): List<String> {
            // A blank stored value counts as absent. For example, "a; b,,c" becomes [a, b, c],
            // because empty pieces are dropped after trimming.
            val filter = getKidsFilter(context)?.takeIf { !it.isBlank() } ?: DEFAULT_KIDS_FILTER
            return filter.split(',', ';').map { it.trim() }.filter { it.isNotEmpty() }
        }

        fun getLoginMessage(context: Context): String? {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(LOGIN_MESSAGE_PREF, null)
        }

        // Primeira URL do painel diferente da atual
        fun getNextPanelUrl(context: Context, currentUrl: String): String? {
            // Compares ignoring case, while the list's distinct() does not. Returns null when
            // every configured URL equals currentUrl apart from case.
            return getPanelUrls(context).firstOrNull { !it.equals(currentUrl, ignoreCase = true) }
        }

        fun getNovelasFilter(context: Context): String? {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(NOVELAS_FILTER_PREF, null)
        }

        fun getNovelasFilterList(context: Context): List<String> {
            val filter = getNovelasFilter(context)?.takeIf { !it.isBlank() } ?: DEFAULT_NOVELAS_FILTER
            return filter.split(',', ';').map { it.trim() }.filter { it.isNotEmpty() }
        }

        fun getPanelBaseUrl(context: Context): String {
            return HorizonRegistry.getPanelBaseUrl(context)
        }

        fun getPaymentLink(context: Context): String? {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(PAYMENT_LINK_PREF, null)
        }

        fun getSportsFilter(context: Context): String? {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(SPORTS_FILTER_PREF, null)
        }

        fun getSportsFilterList(context: Context): List<String> {
            val filter = getSportsFilter(context)?.takeIf { !it.isBlank() } ?: DEFAULT_SPORTS_FILTER
            return filter.split(',', ';').map { it.trim() }.filter { it.isNotEmpty() }
        }

        fun getTmdbApiKey(context: Context): String? {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(TMDB_API_KEY_PREF, null)
        }

        fun getSupportLink(context: Context): String? {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(SUPPORT_LINK_PREF, null)
        }

        fun getZapContact(context: Context): String? {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(ZAP_CONTACT_PREF, null)
        }

        /**
         * Called after every successful fallback call, so each success restarts the 24-hour window
         * read by getActivePanelBaseUrl.
         */
        fun saveActiveBaseUrl(context: Context, url: String) {
            try {
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(ACTIVE_BASE_URL_PREF, url)
                    .putLong(PANEL_URL_LAST_SUCCESS_KEY, System.currentTimeMillis())
                    .apply()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Runs before panelClient and syncRunning are initialised, because Kotlin runs initialisers
     * and init blocks in declaration order.
     */
    init {
        StartupInitializer.ensureInitialized(context)
    }

    // OkHttp client para o painel
    internal val panelClient: OkHttpClient = ServiceClients.defaultClient

    /**
     * Set while syncPortalsWithPanel is working, so concurrent callers return at once instead of
     * syncing the database twice.
     */
    private val syncRunning = AtomicBoolean(false)

    /**
     * The trailing fields have defaults, so a caller can build one from only the username,
     * password, server URL and portal id.
     */
    data class SavedCredential(
        val username: String,
        val password: String,
        val serverUrl: String,
        val portalId: String,
        val message: String = "",
        val status: String = "active",
        val expDate: String = "N/A"
    )

    /**
     * Tries the block with each URL from getPanelUrls, starting with the active one. The first
     * non-null result is saved as the active URL and returned. A null result moves on to the next
     * URL at once, while a thrown exception waits 200 ms first unless it was the last URL. When
     * every URL fails, the result is null and no exception reaches the caller.
     */
    private suspend fun <T> executeWithFallback(operation: String, block: suspend (String) -> T?): T? {
        val availableUrls = getPanelUrls(context)
        var lastException: Exception? = null

        for ((index, baseUrl) in availableUrls.withIndex()) {
            try {
                val result = block(baseUrl)
                // Non-null is the only success signal, so blocks must return null, not false or an
                // empty value, to make the loop try the next URL.
                if (result != null) {
                    saveActiveBaseUrl(context, baseUrl)
                    return result
                } else {
                    Log.w(LOG_TAG, "$operation: Resultado nulo com URL: $baseUrl")
                }
            } catch (e: Exception) {
                lastException = e
                e.message
                // Pausa antes de tentar a próxima URL
                if (index < availableUrls.size - 1) {
                    delay(200)
                }
            }
        }

        return null
    }

    /**
     * Checks the token gate before any request. Each attempt builds the registration data
     * natively, sends it as a GET to the add URL built by BeaconOverlay, and counts only a 2xx
     * status as success. When all URLs fail, the result is false.
     */
    suspend fun registerUserInPanel(mac: String, serverUrl: String, apiKey: String): Boolean {
        return withContext(Dispatchers.IO) {
            OrbitTokenGate.enforce(context, OrbitTokenGate.Operation.PORTAL_SYNC)
            executeWithFallback<Boolean>("registerUserInPanel") { baseUrl ->
                val data = nativeBuildPanelRegistrationData(baseUrl, mac, serverUrl, apiKey)
                val request = Request.Builder().url(BeaconOverlay.buildAddUrl(context, baseUrl, data)).get().build()
                // takeIf turns a non-2xx status into null rather than false, which is what makes
                // executeWithFallback move on to the next URL.
                panelClient.newCall(request).execute().use { response -> response.isSuccessful.takeIf { it } }
            } ?: false
        }
    }

    suspend fun checkMacCredentials(): PanelResponse? {
        return withContext(Dispatchers.IO) {
            OrbitTokenGate.enforce(context, OrbitTokenGate.Operation.CREDENTIALS_CHECK)
            // Each base URL is handed to checkMacCredentialsBody, and the first non-null
            // PanelResponse wins.
            executeWithFallback<PanelResponse>("checkMacCredentials") { baseUrl ->
                checkMacCredentialsBody(baseUrl)
            }
        }
    }

    suspend fun authenticateByMac(): PanelResponse? {
        return withContext(Dispatchers.IO) {
            OrbitTokenGate.enforce(context, OrbitTokenGate.Operation.CREDENTIALS_CHECK)
            // Follows the same gate and fallback pattern as checkMacCredentials, but the per-URL
            // work is done by authenticateByMacBody.
            executeWithFallback<PanelResponse>("authenticateByMac") { baseUrl ->
                authenticateByMacBody(baseUrl)
            }
        }
    }

    /**
     * Splits the URI query on '&' and each pair at its first '=', so "password=b=c" gives "b=c". A
     * key without '=' maps to an empty string, and a repeated key keeps its last value. Returns
     * null when either value is missing or empty, or when the URL fails to parse.
     */
    private fun parseQueryCredentials(urlString: String): Pair<String, String>? {
        return try {
            val uri = URI(urlString)
            val query = uri.query ?: return null
            val params = query.split("&").associate {
                val pair = it.split("=", limit = 2)
                if (pair.size == 2) pair[0] to pair[1] else pair[0] to ""
            }
            val username = params["username"] ?: return null
            val password = params["password"] ?: return null
            if (username.isNotEmpty() && password.isNotEmpty()) username to password else null
        } catch (e: Exception) {
            null
        }
    }

    suspend fun fetchPortalsFromIndex(): List<Portal> {
        return withContext(Dispatchers.IO) {
            OrbitTokenGate.enforce(context, OrbitTokenGate.Operation.PORTAL_FETCH)
            val portals = executeWithFallback<List<Portal>>("fetchPortalsFromIndex") { baseUrl ->
                val deviceId = DeviceIdProvider.hashMacAddress(DeviceIdProvider.getSecondaryId(context))
                val request = Request.Builder().url(BeaconOverlay.buildIndexUrl(context, baseUrl, deviceId)).get().build()
                // Bridges OkHttp's asynchronous enqueue into a suspend call. PortalsCallback
                // resumes the continuation with a list, or with null to trigger the next URL.
                // PortalsCancelHandler cancels the HTTP call if the coroutine is cancelled.
                suspendCancellableCoroutine<List<Portal>?> { continuation ->
                    val call = panelClient.newCall(request)
                    call.enqueue(PortalsCallback(baseUrl, continuation, this@PanelService))
                    continuation.invokeOnCancellation(PortalsCancelHandler(call))
                }
            }
            // When every URL fails, the stored portals are returned, then the default portal, then
            // an empty list. This function therefore never returns null.
            portals ?: getPortalsOrFallback("Falha ao obter portais de todas as URLs")
        }
    }

    /**
     * Always uses the single active base URL, so the logo and background downloads do not go
     * through the fallback list.
     */
    private fun buildUrl(path: String): String {
        val base = getActiveBaseUrlWithSlash()
        return base + path
    }

    private fun buildUrlWithPath(baseUrl: String, path: String): String {
        // Adds a slash only when one is missing, so "h" and "h/" both become "h/" before the path
        // is appended.
        val normalized = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        return normalized + path
    }

    // Retorna "esquema://host[:porta]" da URL, ou vazio se inválida
    private fun extractBaseUrl(url: String): String {
        return try {
            val uri = URI(url)
            "${uri.scheme}://${uri.host}" + (if (uri.port != -1) ":${uri.port}" else "")
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns null when the registry has no default base URL or a lookup throws. The URL always
     * ends in "/", and a blank registry name is replaced by DEFAULT_PORTAL_NAME.
     */
    private fun defaultPortal(): Portal? {
        return try {
            var baseUrl = HorizonRegistry.getDefaultPortalBaseUrl(context).trim()
            if (baseUrl.isBlank()) return null
            if (!baseUrl.endsWith("/")) {
                baseUrl = "$baseUrl/"
            }
            val name = HorizonRegistry.getDefaultPortalName(context).takeIf { !it.isBlank() }
                ?: DEFAULT_PORTAL_NAME
            Portal(DEFAULT_PORTAL_ID, name, baseUrl)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Ignores the id, so two portals count as unchanged whenever their name and url match.
     */
    private fun hasPortalChanged(existing: Portal, updated: Portal): Boolean {
        return existing.name != updated.name || existing.url != updated.url
    }

    /**
     * Downloads into filesDir/backgrounds and, after a new download, deletes every other file in
     * that folder.
     */
    suspend fun refreshHomeBackgroundIfNeeded(): File? = withContext(Dispatchers.IO) {
        refreshHomeFile(
            folderName = "backgrounds",
            endpoint = HorizonRegistry.getBackgroundEndpoint(context),
            currentName = getHomeBackgroundName(),
            defaultName = "background.png",
            saveName = ::saveHomeBackgroundName,
            pruneOld = ::pruneBackgrounds
        )
    }

    /**
     * Works like the background refresh, but uses the logos folder, the logo endpoint and the logo
     * name preference.
     */
    suspend fun refreshHomeLogoIfNeeded(): File? = withContext(Dispatchers.IO) {
        refreshHomeFile(
            folderName = "logos",
            endpoint = HorizonRegistry.getLogoEndpoint(context),
            currentName = getHomeLogoName(),
            defaultName = "logo.png",
            saveName = ::saveHomeLogoName,
            pruneOld = ::pruneLogos
        )
    }

    /**
     * Returns the newest usable file, falling back to the cached file on any failure. cachedFile
     * exists only when a name is stored and that file is still on disk. A non-2xx status, an empty
     * body or any exception returns cachedFile, which may be null.
     */
    private fun refreshHomeFile(
        folderName: String,
        endpoint: String,
        currentName: String?,
        defaultName: String,
        saveName: (String) -> Unit,
        pruneOld: (String) -> Unit
    ): File? {
        val folder = File(context.filesDir, folderName)
        val cachedFile = currentName
            ?.let { File(folder, it) }
            ?.takeIf { it.exists() }

        return try {
            val request = Request.Builder().url(buildUrl(endpoint)).get().build()
            panelClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return cachedFile

                // Nome do arquivo = último segmento do caminho da URL
                val pathName = response.request.url.pathSegments.lastOrNull()?.takeIf { !it.isBlank() }
                val newName = pathName ?: defaultName
                val outputFile = File(folder, newName)

                // An unchanged name with the file already on disk returns before the body is read,
                // so the download is skipped.
                if (newName == currentName && outputFile.exists()) return outputFile

                val bytes = response.body?.bytes() ?: return cachedFile
                if (bytes.isEmpty()) return cachedFile

                folder.mkdirs()
                // The file is written before its name is saved. If writing throws, the preference
                // keeps pointing at the previous file.
                FileOutputStream(outputFile).use { stream -> stream.write(bytes) }
                saveName(newName)
                // Pruning runs only after the new name is saved, so the file being kept is always
                // the one the preference refers to.
                pruneOld(newName)
                outputFile
            }
        } catch (e: Exception) {
            cachedFile
        }
    }

    /**
     * Sincroniza portais com o painel remoto.
     */
    suspend fun syncPortalsWithPanel(): Boolean {
        // The token gate is checked before the running flag, so a failing gate stops even a call
        // that would have been skipped.
        OrbitTokenGate.enforce(context, OrbitTokenGate.Operation.PORTAL_SYNC)
        // A call that arrives while another sync is running returns true without doing anything,
        // so callers cannot tell it apart from a sync that succeeded.
        if (!syncRunning.compareAndSet(false, true)) return true
        return withContext(Dispatchers.IO) {
            try {
                // Pauses 100 ms before contacting the panel; the running flag is already set.
                delay(100)
                // 1. Obter portais do painel remoto
                val response = checkMacCredentials()
                // A null response or null portal list returns false and leaves the database
                // untouched.
                val latestPortals = response?.portals ?: return@withContext false

                // 2. Obter portais existentes localmente
                val localPortals = databaseHelper.loadPortals()

                // 3. Sincronizar portais
                syncPortalsFor(latestPortals, localPortals)
            } catch (e: Exception) {
                false
            } finally {
                // Runs on success, failure and cancellation alike, so the flag never stays stuck
                // at true.
                syncRunning.set(false)
            }
        }
    }

    /**
     * The order is stored portals, then the default portal, then an empty list. A database failure
     * is treated like having no stored portals.
     */
    private fun getPortalsOrFallback(reason: String): List<Portal> {
        val storedPortals: List<Portal> = try {
            getStoredPortals()
        } catch (e: Exception) {
            emptyList<Portal>()
        }

        if (storedPortals.isNotEmpty()) {
            return storedPortals
        }

        val defaultPortal = defaultPortal()
        if (defaultPortal != null) {
            return listOf(defaultPortal)
        }

        return emptyList()
    }

    /**
     * Writes the three filters and the panel settings before reading the portals. Those preference
     * writes therefore persist even when a later step throws and the method returns null. The
     * premium flag is true only when "accounts" is a number greater than 0.
     */
    internal fun parsePortalsResponse(responseText: String): PanelResponse? {
        return try {
            val payload = org.json.JSONObject(responseText)

            // Extrair e salvar filtro de esportes da resposta (sem logar o valor)
            payload.keys().asSequence().find {
                it.equals("Canais_Esporte", ignoreCase = true)
            }?.let { sportsFilterKey ->
                val sportsFilter = payload.optString(sportsFilterKey)
                if (!sportsFilter.isNullOrBlank() && sportsFilter.isNotBlank()) {
                    saveSportsFilter(sportsFilter)
                }
            }

            // Extrair e salvar filtro de novelas da resposta (sem logar o valor)
            payload.keys().asSequence().find {
                it.equals("Series_Novela", ignoreCase = true)
            }?.let { novelasFilterKey ->
                val novelasFilter = payload.optString(novelasFilterKey)
                if (!novelasFilter.isNullOrBlank() && novelasFilter.isNotBlank()) {
                    saveNovelasFilter(novelasFilter)
                }
            }

            // Extrair e salvar filtro de kids da resposta (sem logar o valor)
            payload.keys().asSequence().find {
                it.equals("Conteudo_Kids", ignoreCase = true)
            }?.let { kidsFilterKey ->
                val kidsFilter = payload.optString(kidsFilterKey)
                if (!kidsFilter.isNullOrBlank() && kidsFilter.isNotBlank()) {
                    saveKidsFilter(kidsFilter)
                }
            }

            applyPanelSettings(payload)

            // Missing or non-numeric "accounts" reads as 0, which means not premium.
            val isPremium = payload.optInt("accounts", 0) > 0
            // "portals" takes priority over "urls". If the chosen key does not hold an array,
            // optJSONArray gives null and the list ends up empty.
            val portalsArray = when {
                payload.has("portals") -> payload.optJSONArray("portals")
                payload.has("urls") -> payload.optJSONArray("urls")
                else -> null
            } ?: JSONArray()
            val portals = mutableListOf<Portal>()

            for (i in 0 until portalsArray.length()) {
                // An element that is not an object makes getJSONObject throw, and the whole parse
                // returns null. Missing fields inside an element become empty strings through
                // optString.
                val obj = portalsArray.getJSONObject(i)
                val portal = Portal(
                    obj.optString("id"),
                    obj.optString("name"),
                    obj.optString("url")
                )
                portals.add(portal)
            }

            return PanelResponse(
                portals,
                isPremium
            )

        } catch (e: Exception) {
            null
        }
    }

    /**
     * Stricter than parsePortalsResponse: it reads portals only from "urls" and needs id, name and
     * url on every entry. Any missing field throws and the result is null. The premium flag here
     * simply means at least one portal was returned.
     */
    internal fun parseRegistrationResponse(responseText: String): PanelResponse? {
        return try {
            responseText.take(200)

            if (responseText.isBlank()) {
                return null
            }

            val payload = org.json.JSONObject(responseText)

            // Extrair e salvar chave TMDB da resposta (sem logar o valor)
            val tmdbApiKey: String? = if (payload.has("tmdb_key")) {
                payload.getString("tmdb_key")
            } else {
                null
            }

            // An empty key is never saved, so a previously stored key survives a response that
            // sends an empty value.
            if (!tmdbApiKey.isNullOrEmpty()) {
                saveTmdbApiKey(tmdbApiKey)
            }

            // Extrair e salvar filtro de esportes da resposta (sem logar o valor)
            payload.keys().asSequence().find {
                it.equals("Canais_Esporte", ignoreCase = true)
            }?.let { sportsFilterKey ->
                val sportsFilter = payload.optString(sportsFilterKey)
                if (!sportsFilter.isNullOrBlank() && sportsFilter.isNotBlank()) {
                    saveSportsFilter(sportsFilter)
                }
            }

            // Extrair e salvar filtro de novelas da resposta (sem logar o valor)
            payload.keys().asSequence().find {
                it.equals("Series_Novela", ignoreCase = true)
            }?.let { novelasFilterKey ->
                val novelasFilter = payload.optString(novelasFilterKey)
                if (!novelasFilter.isNullOrBlank() && novelasFilter.isNotBlank()) {
                    saveNovelasFilter(novelasFilter)
                }
            }

            // Extrair e salvar filtro de kids da resposta (sem logar o valor)
            payload.keys().asSequence().find {
                it.equals("Conteudo_Kids", ignoreCase = true)
            }?.let { kidsFilterKey ->
                val kidsFilter = payload.optString(kidsFilterKey)
                if (!kidsFilter.isNullOrBlank() && kidsFilter.isNotBlank()) {
                    saveKidsFilter(kidsFilter)
                }
            }

            // Settings are applied before the portals are parsed, so a failure in the portal list
            // still leaves them saved.
            applyPanelSettings(payload)

            // Extrair portais
            val portalsArray = if (payload.has("urls")) {
                payload.getJSONArray("urls")
            } else {
                null
            }
            val portals = mutableListOf<Portal>()

            if (portalsArray != null) {
                for (i in 0 until portalsArray.length()) {
                    val portalObj = portalsArray.getJSONObject(i)
                    val portal = Portal(
                        portalObj.getString("id"),
                        portalObj.getString("name"),
                        portalObj.getString("url")
                    )
                    portals.add(portal)
                }
            }

            PanelResponse(
                portals,
                portals.isNotEmpty()
            )

        } catch (e: Exception) {
            responseText.take(100)
            null
        }
    }

    /**
     * A database failure reads as "no credentials" instead of propagating.
     */
    fun hasStoredCredentials(): Boolean {
        return try {
            databaseHelper.hasSavedAuths()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A database failure yields an empty list, which getPortalsOrFallback treats as having nothing
     * stored.
     */
    fun getStoredPortals(): List<Portal> {
        return try {
            databaseHelper.loadPortals()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Closes the shared DatabaseHelper and ignores any error; later database calls through this
     * instance go to a closed helper.
     */
    fun close() {
        try {
            databaseHelper.close()
        } catch (e: Exception) {
        }
    }

    /**
     * Delegates entirely to databaseHelper.syncPortals with the latest list and ignores
     * localPortals. It returns true whenever no exception is thrown, whatever the counts of added,
     * updated or removed portals.
     */
    private fun syncPortalsFor(latestPortals: List<Portal>, @Suppress("UNUSED_PARAMETER") localPortals: List<Portal>): Boolean {
        return try {
            val syncResult = databaseHelper.syncPortals(latestPortals)
            syncResult.updated
            syncResult.removed
            syncResult.added
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun saveTmdbApiKey(apiKey: String) {
        try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit()
                .putString(TMDB_API_KEY_PREF, apiKey)
                .putLong(TMDB_KEY_TIMESTAMP_PREF, System.currentTimeMillis())
                .apply()
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike the companion getTmdbApiKey, this returns the key only when a positive save timestamp
     * exists, that is, only when saveTmdbApiKey wrote it.
     */
    fun getTmdbApiKey(): String? {
        return try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val apiKey = prefs.getString(TMDB_API_KEY_PREF, null)
            val timestamp = prefs.getLong(TMDB_KEY_TIMESTAMP_PREF, 0)

            if (apiKey != null && timestamp > 0) {
                val date = Date(timestamp)
                date.toString()
                apiKey
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * False both when no key exists and when the stored key is empty.
     */
    fun hasTmdbApiKey(): Boolean = getTmdbApiKey()?.isNotEmpty() == true


    private fun saveSportsFilter(sportsFilter: String) {
        try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit()
                .putString(SPORTS_FILTER_PREF, sportsFilter)
                .putLong(SPORTS_FILTER_TIMESTAMP_PREF, System.currentTimeMillis())
                .apply()
        } catch (e: Exception) {
        }
    }


    private fun saveNovelasFilter(novelasFilter: String) {
        try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit().putString(NOVELAS_FILTER_PREF, novelasFilter)
                .putLong(NOVELAS_FILTER_TIMESTAMP_PREF, System.currentTimeMillis())
                .apply()

        } catch (e: Exception) {
        }
    }

    private fun saveKidsFilter(kidsFilter: String) {
        try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit()
                .putString(KIDS_FILTER_PREF, kidsFilter)
                .putLong(KIDS_FILTER_TIMESTAMP_PREF, System.currentTimeMillis())
                .apply()
        } catch (e: Exception) {
        }
    }

    /**
     * Each key is looked up ignoring case, and blank values are skipped, so stored settings are
     * never cleared by an empty field. For "Tema", "3" is saved, "9" is refused by saveHomeTheme
     * and "x" is dropped by toIntOrNull.
     */
    private fun applyPanelSettings(payload: org.json.JSONObject) {
        payload.applyOptionalString("Link_Suporte") { saveSupportLink(it) }
        payload.applyOptionalString("Link_Pagamento") { savePaymentLink(it) }
        payload.applyOptionalString("Nota_Rodape") { saveFooterNote(it) }
        payload.applyOptionalString("Texto_Login") { saveLoginMessage(it) }
        payload.applyOptionalString("Tema") {
            it.toIntOrNull()?.let(::saveHomeTheme)
        }
        payload.applyOptionalString("Zap") { saveZapContact(it) }
    }

    private fun org.json.JSONObject.applyOptionalString(key: String, block: (String) -> Unit) {
        // Returns without calling the block when no key matches, and uses the first key that
        // matches ignoring case.
        val actualKey = keys().asSequence().find { it.equals(key, ignoreCase = true) } ?: return
        val value = optString(actualKey)
        if (!value.isNullOrBlank()) block(value)
    }

    private fun saveSupportLink(value: String) {
        try {
            // Trimming makes an all-space value count as empty, so it is never stored. The
            // payment, footer, login and contact savers below follow the same rule.
            val cleanValue = value.trim()
            if (cleanValue.isEmpty()) return
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(SUPPORT_LINK_PREF, cleanValue)
                .apply()
        } catch (e: Exception) {
        }
    }

    private fun savePaymentLink(value: String) {
        try {
            val cleanValue = value.trim()
            if (cleanValue.isEmpty()) return
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(PAYMENT_LINK_PREF, cleanValue)
                .apply()
        } catch (e: Exception) {
        }
    }

    private fun saveFooterNote(value: String) {
        try {
            val cleanValue = value.trim()
            if (cleanValue.isEmpty()) return
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(FOOTER_NOTE_PREF, cleanValue)
                .apply()
        } catch (e: Exception) {
        }
    }

    private fun saveLoginMessage(value: String) {
        try {
            val cleanValue = value.trim()
            if (cleanValue.isEmpty()) return
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(LOGIN_MESSAGE_PREF, cleanValue)
                .apply()
        } catch (e: Exception) {
        }
    }

    private fun saveZapContact(value: String) {
        try {
            val cleanValue = value.trim()
            if (cleanValue.isEmpty()) return
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(ZAP_CONTACT_PREF, cleanValue)
                .apply()
        } catch (e: Exception) {
        }
    }

    private fun saveHomeTheme(theme: Int) {
        // Keeps the same 1..8 range that getHomeTheme enforces when reading.
        if (theme !in 1..8) return
        try {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(HOME_THEME_PREF, theme)
                .apply()
        } catch (e: Exception) {
        }
    }

    private fun saveHomeLogoName(name: String) {
        // Has no try/catch, unlike the other savers. A failure propagates into refreshHomeFile's
        // catch, which returns cachedFile even though the new file is already written.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(HOME_LOGO_NAME_PREF, name)
            .apply()
    }

    private fun getHomeLogoName(): String? {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(HOME_LOGO_NAME_PREF, null)
    }

    private fun saveHomeBackgroundName(name: String) {
        // Also has no try/catch, so a failure surfaces in refreshHomeFile and yields the cached
        // file.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(HOME_BACKGROUND_NAME_PREF, name)
            .apply()
    }

    private fun getHomeBackgroundName(): String? {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(HOME_BACKGROUND_NAME_PREF, null)
    }

    private fun pruneLogos(currentFileName: String) {
        // Deletes every file in the folder except currentFileName, and a failed deletion is
        // silently left in place.
        val logosDir = File(context.filesDir, "logos")
        if (!logosDir.exists()) return
        logosDir.listFiles()?.forEach { file ->
            if (file.name != currentFileName) file.delete()
        }
    }

    private fun pruneBackgrounds(currentFileName: String) {
        // Uses the same keep-one rule as pruneLogos, but for the backgrounds folder.
        val backgroundsDir = File(context.filesDir, "backgrounds")
        if (!backgroundsDir.exists()) return
        backgroundsDir.listFiles()?.forEach { file ->
            if (file.name != currentFileName) file.delete()
        }
    }

    // URL base ativa do painel, sempre terminada em "/"
    private fun getActiveBaseUrlWithSlash(): String {
        // Reuses the 24-hour active URL rule from getActivePanelBaseUrl, so it reads whichever URL
        // last succeeded.
        val base = getActivePanelBaseUrl(context)
        return if (base.endsWith("/")) base else "$base/"
    }

    /**
     * Expects JSON whose "data" field is Base64 text of the form "content!divider". The first
     * divider characters of content are decrypted with key1 and the rest with key2, and the two
     * plaintexts are joined. For example, 48 characters with divider 24 give two halves of 24
     * characters each. Any failure returns an empty string.
     */
    internal fun decryptPayload(encryptedData: String, dateKey: String): String {
        return try {
            encryptedData.take(100)
            val json = JSONObject(encryptedData)
            val dataB64 = json.getString("data")

            dataB64.take(50)
            val decodedBytes = Base64.decode(dataB64, Base64.DEFAULT)
            val data = String(decodedBytes, Charsets.UTF_8)

            val parts = data.split("!")

            // Text with no "!" or with more than one fails this check and yields an empty string.
            if (parts.size != 2) {
                return ""
            }

            val encryptedContent = parts[0]
            // A non-numeric divider becomes 0, which sends the whole content to key2 and leaves
            // the first part empty.
            val dividerPosition = parts[1].toIntOrNull() ?: 0

            val key1 = HorizonRegistry.getDecryptKey1(context)
            val key2 = HorizonRegistry.getDecryptKey2(context)

            // A divider larger than the content length or negative makes substring throw, and the
            // catch below turns that into an empty result.
            val part1Encrypted = encryptedContent.substring(0, dividerPosition)
            val part2Encrypted = encryptedContent.substring(dividerPosition)

            // Each half is independently Base64 encoded and padded. A half that fails decrypts to
            // an empty string, so the joined result can silently hold only the other half.
            val decrypted1 = decryptSegment(part1Encrypted, key1)
            val decrypted2 = decryptSegment(part2Encrypted, key2)

            val result = decrypted1 + decrypted2

            result.take(100)

            result

        } catch (e: Exception) {
            e.message
            ""
        }
    }

    /**
     * Uses AES in ECB mode with PKCS5 padding and takes the key as the UTF-8 bytes of the given
     * string. A key that is not 16, 24 or 32 bytes long makes init throw, which returns an empty
     * string.
     */
    private fun decryptSegment(encryptedData: String, key: String): String {
        return try {
            encryptedData.take(20)

            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)

            val encryptedBytes = Base64.decode(encryptedData, Base64.DEFAULT)

            // Dados AES devem ter ao menos um bloco e ser múltiplos de 16 bytes
            if (encryptedBytes.size < 16) return ""
            if (encryptedBytes.size % 16 != 0) return ""

            // Wrong padding, which usually means the wrong key, makes doFinal throw, and the
            // result is an empty string.
            val decryptedBytes = cipher.doFinal(encryptedBytes)

            val result = String(decryptedBytes, Charsets.UTF_8)

            // Limpar \0 do resultado
            val cleanResult = result.replace("\u0000", "").trim()

            cleanResult.take(50)

            cleanResult

        } catch (e: Exception) {
            e.message
            ""
        }
    }

    /**
     * Declared external, so the JVM needs a loaded native library that provides it. Otherwise the
     * call throws UnsatisfiedLinkError, which is an Error, not an Exception, so
     * executeWithFallback's catch does not handle it.
     */
    private external fun nativeBuildPanelRegistrationData(
        baseUrl: String,
        mac: String,
        serverUrl: String,
        apiKey: String
    ): String
}
