/*
 * Orders series newest first by their lastModified text read as a number.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.SeriesStream

class LastModifiedComparator<T> : Comparator<T> {
    override fun compare(a: T?, b: T?): Int {
        // Operands are swapped here, so larger times come first; a missing or non-numeric value
        // counts as 0 and sorts after any positive time.
        val timeA = (b as SeriesStream).lastModified
            ?.toLongOrNull() ?: 0L
        val timeB = (a as SeriesStream).lastModified
            ?.toLongOrNull() ?: 0L
        return compareValues(timeA, timeB)
    }
}
