package com.welsazo.zyon

import com.welsazo.zyon.models.VodStream
import java.util.Locale

/**
 * Breaks ties from the wrapped comparator with the lowercased title-or-name key VodTitleComparator
 * uses, so equal primaries order alphabetically.
 */
class ThenByTitleComparator<T>(private val comparator: Comparator<T>, private val locale: Locale) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val c = comparator.compare(a, b)
        if (c != 0) return c
        val ka = (((a as VodStream).title?.takeIf { it.isNotBlank() } ?: a.name) ?: "").lowercase(locale)
        val kb = (((b as VodStream).title?.takeIf { it.isNotBlank() } ?: b.name) ?: "").lowercase(locale)
        return compareValues(ka, kb)
    }
}
