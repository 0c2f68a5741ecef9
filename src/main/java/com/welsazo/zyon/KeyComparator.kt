/*
 * Orders map entries with Int keys in ascending key order, ignoring their values.
 */
package com.welsazo.zyon

class KeyComparator<T> : Comparator<Map.Entry<Int, *>> {

    override fun compare(a: Map.Entry<Int, *>, b: Map.Entry<Int, *>): Int =
        a.key.compareTo(b.key)
}
