/*
 * Gates named operations by passing the panel base URL, the operation's signature string and its
 * slot number to a native authorization call. That call returns nothing, so enforce gives its
 * caller no result value.
 */
package com.welsazo.zyon.navigation

import android.content.Context

import md.StartupInitializer

object OrbitTokenGate {

    init {
        StartupInitializer.initialize()
    }

    fun enforce(context: Context, operation: Operation) {
        StartupInitializer.ensureInitialized(context)
        nativeAuthorizeOperation(
            context,
            panelBase(context),
            operation.signature(),
            operation.slot
        )
    }

    private fun panelBase(context: Context): String {
        return HorizonRegistry.getPanelBaseUrl(context)
    }

    private external fun nativeAuthorizeOperation(
        context: Context,
        panelBase: String,
        signature: String,
        slot: Int
    )

    enum class Operation(
        val slot: Int,
        vararg components: String
    ) {
        // Each constant's signature joins its parts, so PORTAL_FETCH gives "PORTAL" plus "_FETCH",
        // which equals the constant name. Slots run from 15 to 22.
        PORTAL_FETCH(15, "PORTAL", "_FETCH"),
        PORTAL_SYNC(16, "PORTAL", "_SYNC"),
        CREDENTIALS_CHECK(17, "CREDENTIALS", "_CHECK"),
        LOGIN_EXEC(18, "LOGIN", "_EXEC"),
        CATALOG_ACCESS(19, "CATALOG", "_ACCESS"),
        LIVE_PLAY(20, "LIVE", "_PLAY"),
        VOD_PLAY(21, "VOD", "_PLAY"),
        SERIES_PLAY(22, "SERIES", "_PLAY");

        private val parts: Array<out String> = components

        fun signature(): String = parts.joinToString(separator = "")
    }
}
