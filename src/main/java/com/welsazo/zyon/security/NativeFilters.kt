/*
 * Wraps native checks for adult categories and token normalization, running StartupInitializer
 * when the object first loads.
 */
package com.welsazo.zyon.security

import md.StartupInitializer

object NativeFilters {
    init {
        StartupInitializer.initialize()
    }

    /**
     * Null or blank input returns false without a native call.
     */
    fun isAdultCategory(category: String?): Boolean = category
        ?.takeIf { !it.isBlank() }
        ?.let { nativeIsAdultCategory(it) }
        ?: false

    fun filterTokens(tokens: List<String>): List<String> {
        if (tokens.isEmpty()) return emptyList()
        // Blank tokens returned by native code are dropped.
        return nativeNormalizeTokens(tokens.toTypedArray()).filter { !it.isBlank() }
    }

    private external fun nativeIsAdultCategory(category: String): Boolean

    private external fun nativeNormalizeTokens(tokens: Array<String>): Array<String>
}
