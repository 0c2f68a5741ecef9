package com.welsazo.zyon

import com.welsazo.zyon.models.VodStream

// Newest first: streams without an added time count as 0.
class AddedDescComparator<T> : Comparator<T> {
    /**
     * Arguments are swapped so larger added times sort first; a non-VodStream item throws
     * ClassCastException.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as VodStream).addedAsLong ?: 0L, (a as VodStream).addedAsLong ?: 0L)
}
