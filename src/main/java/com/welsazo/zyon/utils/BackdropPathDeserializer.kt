/*
 * Lets Gson read a field holding either a string array or a single string as a list of strings;
 * JSON null, other types and failed conversions give null.
 */
package com.welsazo.zyon.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class BackdropPathDeserializer : JsonDeserializer<List<String>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<String>? {
        if (json == null || json.isJsonNull) return null

        return try {
            when {
                json.isJsonArray -> {
                    // One element that cannot be read as a string throws, so the catch below turns
                    // the whole list into null.
                    json.asJsonArray.map { it.asString }
                }
                json.isJsonPrimitive && json.asJsonPrimitive.isString -> {
                    listOf(json.asString)
                }
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }
}
