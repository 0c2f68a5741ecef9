/*
 * Builds a SnapshotStateMapSerializer from the serializers looked up for the reified key type K
 * and value type V, passed in that order.
 */
package app.compose.serializers

import kotlinx.serialization.serializer

public inline fun <reified K, reified V> snapshotStateMapSerializer(): SnapshotStateMapSerializer<K, V> {
    return SnapshotStateMapSerializer(serializer(), serializer())
}
