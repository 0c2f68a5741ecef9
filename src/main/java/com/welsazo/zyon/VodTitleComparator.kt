/*
 * Orders VodStream items for sorting by building the same key for both sides, so the result
 * depends on the key and never on list position.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.VodStream
import java.util.Locale

// Sorts by lowercased title, falling back to the name when the title is missing or blank.
class VodTitleComparator<T>(private val locale: Locale) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // With a blank title and a null name the key is empty, so such items sort first.
        val ka = (((a as VodStream).title?.takeIf { it.isNotBlank() } ?: a.name) ?: "").lowercase(locale)
        val kb = (((b as VodStream).title?.takeIf { it.isNotBlank() } ?: b.name) ?: "").lowercase(locale)
        // compareValues uses plain String order, so "alpha" comes before "beta" and equal keys
        // give 0.
        return compareValues(ka, kb)
    }
}
