package com.welsazo.zyon.models

import oh.k_2

/**
 * Lenient conversions of JSON elements that may arrive as strings, numbers or booleans.
 */
private fun k_2?.asStringFlexible(): String? =
    if (this == null || this.v()) null else try {
        // Any exception during conversion yields null instead of propagating.
        when {
            x() && p().X is String -> p().t()
            x() && p().X is Number -> p().r().toString()
            x() && p().X is Boolean -> p().e().toString()
            else -> null
        }
    } catch (e: Exception) { null }

private fun k_2?.asIntFlexible(): Int? =
    if (this == null || this.v()) null else try {
        when {
            x() && p().X is Number -> p().l()
            // A numeric string is parsed as a double and truncated, so "3.9" gives 3.
            x() && p().X is String -> p().t().toDoubleOrNull()?.toInt()
            x() && p().X is Boolean -> if (p().e()) 1 else 0
            else -> null
        }
    } catch (e: Exception) { null }

private fun k_2?.asLongFlexible(): Long? =
    if (this == null || this.v()) null else try {
        when {
            x() && p().X is Number -> p().q()
            // Unlike the Int version, "3.9" fails toLongOrNull and gives null.
            x() && p().X is String -> p().t().toLongOrNull()
            x() && p().X is Boolean -> if (p().e()) 1L else 0L
            else -> null
        }
    } catch (e: Exception) { null }

private fun k_2?.asDoubleFlexible(): Double? =
    if (this == null || this.v()) null else try {
        // Booleans are not converted here and yield null.
        when {
            x() && p().X is Number -> p().j()
            x() && p().X is String -> p().t().toDoubleOrNull()
            else -> null
        }
    } catch (e: Exception) { null }

private fun k_2?.asStringListFlexible(): List<String>? =
    if (this == null || this.v()) null else {
        val list = mutableListOf<String>()
        if (u()) {
            for (el in m().X) {
                el.asStringFlexible()?.let { list.add(it) }
            }
        } else if (x() || w()) {
            asStringFlexible()?.let { list.add(it) }
        }
        // An empty result, including when every element fails to convert, becomes null.
        list.takeIf { it.isNotEmpty() }
    }

private fun k_2?.asIntListFlexible(): List<Int>? =
    if (this == null || this.v()) null else {
        val list = mutableListOf<Int>()
        if (u()) {
            for (el in m().X) {
                el.asIntFlexible()?.let { list.add(it) }
            }
        } else if (x() || w()) {
            asIntFlexible()?.let { list.add(it) }
        }
        list.takeIf { it.isNotEmpty() }
    }

private fun k_2?.asJoinedString(): String? {
    val str = asStringFlexible()
    // A blank string falls back to the list form, joined like "a, b".
    if (!str.isNullOrBlank()) return str
    val list = asStringListFlexible()
    return list?.takeIf { it.isNotEmpty() }?.joinToString(", ")
}
