/*
 * Runs a block and returns its result, or passes any Throwable to onError and returns null.
 */
package com.welsazo.zyon.utils

object IntegrationGuard {
    fun <T> runGuarded(tag: String, onError: (Throwable) -> Unit = {}, block: () -> T): T? {
        return try {
            block()
        } catch (t: Throwable) {
            onError(t)
            null
        }
    }
}
