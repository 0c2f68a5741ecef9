/*
 * Builds portal URLs and runs activity and integrity checks by handing every call to a JNI
 * function with the same parameters. Each public method first calls
 * StartupInitializer.ensureInitialized with the caller's context, so the native side is prepared
 * before use. The init block also runs the context-free initialize the first time the object is
 * touched. The Kotlin layer adds nothing beyond this ordering, so results and failures come
 * straight from native code.
 */
package com.welsazo.zyon.navigation

import android.content.Context

import md.StartupInitializer

object BeaconOverlay {

    init {
        StartupInitializer.initialize()
    }

    fun buildIndexUrl(context: Context, baseUrl: String, encodedMac: String): String {
        StartupInitializer.ensureInitialized(context)
        return nativeBuildIndexUrl(context, baseUrl, encodedMac)
    }

    fun buildMhsoUrl(context: Context, baseUrl: String): String {
        StartupInitializer.ensureInitialized(context)
        return nativeBuildMhsoUrl(context, baseUrl)
    }

    fun buildAddUrl(context: Context, baseUrl: String, encodedInfo: String): String {
        StartupInitializer.ensureInitialized(context)
        return nativeBuildAddUrl(context, baseUrl, encodedInfo)
    }

    fun buildQrUrl(context: Context, baseUrl: String, macAddress: String): String {
        StartupInitializer.ensureInitialized(context)
        return nativeBuildQrUrl(context, baseUrl, macAddress)
    }

    fun buildQrManualUrl(context: Context, baseUrl: String): String {
        StartupInitializer.ensureInitialized(context)
        return nativeBuildQrManualUrl(context, baseUrl)
    }

    /**
     * Returns nothing, so a failure can only show up as an exception thrown by the native call.
     */
    fun validateActivity(context: Context, baseUrl: String, appLabel: String) {
        StartupInitializer.ensureInitialized(context)
        nativeValidateActivity(context, baseUrl, appLabel)
    }

    fun ensureIntegrity(context: Context, baseUrl: String) {
        StartupInitializer.ensureInitialized(context)
        nativeEnsureIntegrity(context, baseUrl)
    }

    /**
     * These bodies are bound from a native library at call time, and calling one before that
     * library is registered throws UnsatisfiedLinkError.
     */
    private external fun nativeBuildIndexUrl(context: Context, baseUrl: String, encodedMac: String): String
    private external fun nativeBuildAddUrl(context: Context, baseUrl: String, encodedInfo: String): String
    private external fun nativeBuildQrUrl(context: Context, baseUrl: String, macAddress: String): String
    private external fun nativeBuildQrManualUrl(context: Context, baseUrl: String): String
    private external fun nativeBuildMhsoUrl(context: Context, baseUrl: String): String
    private external fun nativeValidateActivity(context: Context, baseUrl: String, appLabel: String)
    private external fun nativeEnsureIntegrity(context: Context, baseUrl: String)
}
