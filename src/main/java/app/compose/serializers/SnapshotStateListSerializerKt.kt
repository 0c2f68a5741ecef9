/*
 * Builds a SnapshotStateListSerializer from the serializer looked up for the reified element type
 * T.
 */
package app.compose.serializers

import kotlinx.serialization.serializer

public inline fun <reified T> snapshotStateListSerializer(): SnapshotStateListSerializer<T> {
    return SnapshotStateListSerializer(serializer())
}
