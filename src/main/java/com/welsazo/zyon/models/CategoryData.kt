/*
 * Extension functions convert a possibly null Gson JsonElement to a String, Int, Long, Double or
 * list, accepting a string, number or boolean primitive wherever a conversion makes sense. Each
 * returns null for a missing or JSON null element, for an array or object where a single value is
 * expected, and when Gson throws while converting. The list variants reuse the single-value ones
 * per element, and asJoinedString tries the single-value path before the list path.
 */
package com.welsazo.zyon.models

import com.google.gson.JsonElement

/**
 * Lenient conversions of JSON elements that may arrive as strings, numbers or booleans.
 */
internal fun JsonElement?.asStringFlexible(): String? =
    if (this == null || this.isJsonNull) null else try {
        when {
            isJsonPrimitive && asJsonPrimitive.isString -> asJsonPrimitive.asString
            isJsonPrimitive && asJsonPrimitive.isNumber -> asJsonPrimitive.asNumber.toString()
            isJsonPrimitive && asJsonPrimitive.isBoolean -> asJsonPrimitive.asBoolean.toString()
            else -> null
        }
    } catch (e: Exception) { null }

internal fun JsonElement?.asIntFlexible(): Int? =
    if (this == null || this.isJsonNull) null else try {
        when {
            isJsonPrimitive && asJsonPrimitive.isNumber -> asJsonPrimitive.asInt
            // Numeric strings are parsed as Double, then truncated toward zero, so "3.9" gives 3,
            // "1e3" gives 1000 and "abc" gives null.
            isJsonPrimitive && asJsonPrimitive.isString -> asJsonPrimitive.asString.toDoubleOrNull()?.toInt()
            isJsonPrimitive && asJsonPrimitive.isBoolean -> if (asJsonPrimitive.asBoolean) 1 else 0
            else -> null
        }
    } catch (e: Exception) { null }

internal fun JsonElement?.asLongFlexible(): Long? =
    if (this == null || this.isJsonNull) null else try {
        when {
            isJsonPrimitive && asJsonPrimitive.isNumber -> asJsonPrimitive.asLong
            // Unlike the Int variant, strings must be whole numbers, so "3.9" gives null.
            isJsonPrimitive && asJsonPrimitive.isString -> asJsonPrimitive.asString.toLongOrNull()
            isJsonPrimitive && asJsonPrimitive.isBoolean -> if (asJsonPrimitive.asBoolean) 1L else 0L
            else -> null
        }
    } catch (e: Exception) { null }

internal fun JsonElement?.asDoubleFlexible(): Double? =
    if (this == null || this.isJsonNull) null else try {
        // Booleans fall to the else branch and give null here.
        when {
            isJsonPrimitive && asJsonPrimitive.isNumber -> asJsonPrimitive.asDouble
            isJsonPrimitive && asJsonPrimitive.isString -> asJsonPrimitive.asString.toDoubleOrNull()
            else -> null
        }
    } catch (e: Exception) { null }

internal fun JsonElement?.asStringListFlexible(): List<String>? =
    if (this == null || this.isJsonNull) null else {
        val list = mutableListOf<String>()
        if (isJsonArray) {
            for (el in asJsonArray) {
                // Items that don't convert, such as nulls, objects or nested arrays, are skipped
                // without failing the list.
                el.asStringFlexible()?.let { list.add(it) }
            }
        } else if (isJsonPrimitive || isJsonObject) {
            asStringFlexible()?.let { list.add(it) }
        }
        // An empty result becomes null, so an object or an array with nothing convertible both
        // give null.
        list.takeIf { it.isNotEmpty() }
    }

internal fun JsonElement?.asIntListFlexible(): List<Int>? =
    if (this == null || this.isJsonNull) null else {
        val list = mutableListOf<Int>()
        if (isJsonArray) {
            for (el in asJsonArray) {
                el.asIntFlexible()?.let { list.add(it) }
            }
        } else if (isJsonPrimitive || isJsonObject) {
            asIntFlexible()?.let { list.add(it) }
        }
        list.takeIf { it.isNotEmpty() }
    }

internal fun JsonElement?.asJoinedString(): String? {
    val str = asStringFlexible()
    // Arrays give null from the single-value path and are joined below, so ["a", 1] becomes "a,
    // 1".
    if (!str.isNullOrBlank()) return str
    val list = asStringListFlexible()
    return list?.takeIf { it.isNotEmpty() }?.joinToString(", ")
}
