/*
 * Computes the time left in a four-hour window from a timestamp, decides expiry from it and
 * formats it as hours and minutes.
 */
package com.welsazo.zyon.services

import java.util.concurrent.TimeUnit

/**
 * Validade do cache do catálogo: 4 horas desde a última atualização, como no login.
 */
object CacheConfig {

    private val VALIDITY_MS = TimeUnit.HOURS.toMillis(4)

    fun isExpired(lastUpdate: Long): Boolean = remaining(lastUpdate) <= 0L

    fun remaining(lastUpdate: Long): Long = lastUpdate + VALIDITY_MS - System.currentTimeMillis()

    /** Ex.: 2h 05min. */
    fun format(remainingMs: Long): String {
        // Negative time left is clamped to 0, so an expired cache shows 0h 00min.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMs.coerceAtLeast(0L))
        return String.format("%dh %02dmin", minutes / 60, minutes % 60)
    }
}
