/*
 * Serializes a Compose SnapshotStateMap through a plain kotlinx map serializer built from the
 * given key and value serializers. Encoding hands the state map straight to that serializer, while
 * decoding reads a plain Map first.
 */
package app.compose.serializers

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public class SnapshotStateMapSerializer<K, V>(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>,
) : KSerializer<SnapshotStateMap<K, V>> {
    private val mapSerializer: KSerializer<Map<K, V>> = MapSerializer(keySerializer, valueSerializer)

    /**
     * The descriptor copies the map descriptor's structure under its own serial name; this
     * SerialDescriptor function is experimental, hence the opt-in.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        SerialDescriptor("androidx.compose.runtime.SnapshotStateMap", mapSerializer.descriptor)

    override fun deserialize(decoder: Decoder): SnapshotStateMap<K, V> {
        val map = decoder.decodeSerializableValue(mapSerializer)
        // The decoded entries are copied into a new, empty state map, which is what the caller
        // gets.
        return SnapshotStateMap<K, V>().apply { putAll(map) }
    }

    override fun serialize(
        encoder: Encoder,
        value: SnapshotStateMap<K, V>,
    ) {
        // A SnapshotStateMap is a Map, so it encodes exactly like a plain map of K to V.
        encoder.encodeSerializableValue(mapSerializer, value)
    }
}
