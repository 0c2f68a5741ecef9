package com.welsazo.zyon

/**
 * Orders entries by ascending Int key only; values are ignored, so equal keys compare as 0.
 */
class KeyComparator<T> : Comparator<Map.Entry<Int, *>> {

    override fun compare(p1: Map.Entry<Int, *>, p2: Map.Entry<Int, *>): Int =
        p1.key.compareTo(p2.key)
}
