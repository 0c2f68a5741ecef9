/*
 * Adds a title tie-break to another comparator and uses it only when that comparator reports the
 * two items as equal.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.SeriesStream
import java.util.Locale

class ThenTitleComparator<T>(
    private val comparator: Comparator<T>,
    private val locale: Locale
) : Comparator<T> {
    override fun compare(a: T?, b: T?): Int {
        val result = comparator.compare(a, b)
        if (result != 0) return result
        // A null or blank title falls back to name, then to ""; lowercasing with the given locale
        // makes the tie-break ignore case.
        val titleA = ((a as SeriesStream).title?.takeIf { it.isNotBlank() } ?: a.name ?: "").lowercase(locale)
        val titleB = ((b as SeriesStream).title?.takeIf { it.isNotBlank() } ?: b.name ?: "").lowercase(locale)
        return compareValues(titleA, titleB)
    }
}
