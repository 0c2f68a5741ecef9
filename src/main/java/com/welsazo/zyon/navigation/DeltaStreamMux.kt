/*
 * Builds live, VOD and series playback URLs by passing the caller's server, credentials, stream or
 * episode ID and extension to native code, along with the panel base URL from HorizonRegistry slot
 * 0. Each builder first makes sure startup initialization has run for the given context. It then
 * looks up the panel base, which checks initialization again, and finally calls the matching
 * native builder.
 */
package com.welsazo.zyon.navigation

import android.content.Context

import md.StartupInitializer

object DeltaStreamMux {

    init {
        StartupInitializer.initialize()
    }

    fun buildLiveStreamUrl(
        context: Context,
        serverUrl: String,
        username: String,
        password: String,
        streamId: String,
        extension: String
    ): String {
        StartupInitializer.ensureInitialized(context)
        return nativeBuildLiveStreamUrl(context, panelBase(context), serverUrl, username, password, streamId, extension)
    }

    fun buildVodStreamUrl(
        context: Context,
        serverUrl: String,
        username: String,
        password: String,
        streamId: String,
        extension: String
    ): String {
        StartupInitializer.ensureInitialized(context)
        return nativeBuildVodStreamUrl(context, panelBase(context), serverUrl, username, password, streamId, extension)
    }

    fun buildSeriesStreamUrl(
        context: Context,
        serverUrl: String,
        username: String,
        password: String,
        episodeId: String,
        extension: String
    ): String {
        StartupInitializer.ensureInitialized(context)
        return nativeBuildSeriesStreamUrl(context, panelBase(context), serverUrl, username, password, episodeId, extension)
    }

    /**
     * Delegates to HorizonRegistry.getPanelBaseUrl, so the base is read again on every build and
     * is not cached here.
     */
    private fun panelBase(context: Context): String {
        return HorizonRegistry.getPanelBaseUrl(context)
    }

    /**
     * All three native builders use one parameter order, with panelBase placed right after
     * context. When adding arguments, keep the Kotlin call sites and the native signatures in
     * step.
     */
    private external fun nativeBuildLiveStreamUrl(
        context: Context,
        panelBase: String,
        serverUrl: String,
        username: String,
        password: String,
        streamId: String,
        extension: String
    ): String

    private external fun nativeBuildVodStreamUrl(
        context: Context,
        panelBase: String,
        serverUrl: String,
        username: String,
        password: String,
        streamId: String,
        extension: String
    ): String

    private external fun nativeBuildSeriesStreamUrl(
        context: Context,
        panelBase: String,
        serverUrl: String,
        username: String,
        password: String,
        episodeId: String,
        extension: String
    ): String
}
