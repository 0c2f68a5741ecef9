/*
 * Builds a MutableStateSerializer from the serializer looked up for the reified type T at the call
 * site.
 */
package app.compose.serializers

import kotlinx.serialization.serializer

public inline fun <reified T> mutableStateSerializer(): MutableStateSerializer<T> {
    return MutableStateSerializer(serializer())
}
