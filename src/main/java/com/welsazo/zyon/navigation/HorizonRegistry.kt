/*
 * Exposes configuration strings held by native code, each read by a numeric slot index through
 * readSlot, which makes sure startup initialization has run before calling nativeReadValue. The
 * getters map fixed indexes to meanings, covering slots 0 to 9 and 23 to 27. getAllPanelUrls
 * builds a candidate list from three of these slots, while buildPanelUrl takes its base from
 * PanelService instead.
 */
package com.welsazo.zyon.navigation

import android.content.Context

import com.welsazo.zyon.services.PanelService

import md.StartupInitializer

object HorizonRegistry {

    init {
        StartupInitializer.initialize()
    }

    fun getPanelBaseUrl(context: Context): String {
        return readSlot(context, 0)
    }

    /**
     * Candidates are tried in the order primary, fallback, default portal. A getter that throws or
     * returns blank is skipped, each kept URL gets a trailing slash, and duplicates collapse to
     * their first position, so equal primary and default bases give one entry.
     */
    fun getAllPanelUrls(context: Context): List<String> {
        val out = mutableListOf<String>()

        fun tryAdd(label: String, supplier: () -> String) {
            try {
                val url = normalizeBase(supplier())
                if (url.isNotBlank()) {
                    out.add(url)
                }
            } catch (_: Exception) {
            }
        }

        tryAdd("principal") { getPanelBaseUrl(context) }
        tryAdd("fallback") { getPanelFallbackUrl(context) }
        tryAdd("padrão") { getDefaultPortalBaseUrl(context) }

        // Distinct preserva a ordem e remove duplicadas
        return out.distinct()
    }

    fun buildPanelUrl(context: Context, endpoint: String): String {
        val base = PanelService.getActivePanelBaseUrl(context)
        // A slash is added only when missing, so the bases "x" and "x/" both produce "x/" followed
        // by the endpoint.
        val trimmed = if (base.endsWith("/")) base else "$base/"
        return trimmed + endpoint
    }

    fun getIndexEndpoint(context: Context): String {
        return readSlot(context, 1)
    }

    fun getMhsoEndpoint(context: Context): String {
        return readSlot(context, 2)
    }

    fun getAddEndpoint(context: Context): String {
        return readSlot(context, 3)
    }

    fun getLogoEndpoint(context: Context): String {
        return readSlot(context, 4)
    }

    fun getBackgroundEndpoint(context: Context): String {
        return readSlot(context, 5)
    }

    fun getQrManualEndpoint(context: Context): String {
        return readSlot(context, 6)
    }

    fun getQrEndpoint(context: Context): String {
        return readSlot(context, 7)
    }

    fun getAllAdsEndpoint(context: Context): String {
        return readSlot(context, 8)
    }

    fun getSportEndpoint(context: Context): String {
        return readSlot(context, 9)
    }

    // Decrypt keys and default portal endpoints
    fun getDecryptKey1(context: Context): String {
        return readSlot(context, 23)
    }

    fun getDecryptKey2(context: Context): String {
        return readSlot(context, 24)
    }

    fun getPanelFallbackUrl(context: Context): String {
        return readSlot(context, 25)
    }

    fun getDefaultPortalName(context: Context): String {
        return readSlot(context, 26)
    }

    fun getDefaultPortalBaseUrl(context: Context): String {
        return readSlot(context, 27)
    }

    /**
     * Any Exception from initialization or the native check becomes false, so callers cannot tell
     * an invalid URL from a failed check. Errors such as UnsatisfiedLinkError are not Exceptions
     * and still propagate.
     */
    fun isValidBaseUrl(context: Context, baseUrl: String, expectedHash: Int): Boolean {
        return try {
            StartupInitializer.ensureInitialized(context)
            nativeIsValidBaseUrl(context, baseUrl, expectedHash)
        } catch (_: Exception) {
            false
        }
    }

    private external fun nativeReadValue(context: Context, index: Int): String
    private external fun nativeIsValidBaseUrl(context: Context, url: String, expectedHash: Int): Boolean

    /**
     * Every slot getter goes through here, so initialization always comes before the native read.
     */
    private fun readSlot(context: Context, index: Int): String {
        StartupInitializer.ensureInitialized(context)
        return nativeReadValue(context, index)
    }

    private fun normalizeBase(url: String): String {
        // Blank input maps to an empty string, so tryAdd can drop it instead of keeping a lone
        // slash.
        if (url.isBlank()) return ""
        return if (url.endsWith("/")) url else "$url/"
    }

    private const val TAG = "HorizonRegistry"
}
