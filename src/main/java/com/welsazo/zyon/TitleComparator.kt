/*
 * Sorts series alphabetically without regard to case, by title or by name when the title is blank.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.SeriesStream
import java.util.Locale

class TitleComparator<T>(private val locale: Locale) : Comparator<T> {
    override fun compare(a: T?, b: T?): Int {
        // When the title is blank and the name is null, the key is "", which sorts before any
        // non-empty key.
        val titleA = ((a as SeriesStream).title?.takeIf { it.isNotBlank() } ?: a.name ?: "").lowercase(locale)
        val titleB = ((b as SeriesStream).title?.takeIf { it.isNotBlank() } ?: b.name ?: "").lowercase(locale)
        return compareValues(titleA, titleB)
    }
}
