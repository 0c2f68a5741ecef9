/*
 * Serializes a Compose SnapshotStateList in exactly the format of a plain list of its elements,
 * and decodes by copying the decoded elements into a new snapshot list.
 */
package app.compose.serializers

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public class SnapshotStateListSerializer<T>(
    private val elementSerializer: KSerializer<T>,
) : KSerializer<SnapshotStateList<T>> {
    /**
     * Built once per instance and shared by the descriptor, encoding and decoding, so both
     * directions use one list format.
     */
    private val listSerializer: KSerializer<List<T>> = ListSerializer(elementSerializer)

    /**
     * Gives the list descriptor its own serial name while keeping the list structure.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        SerialDescriptor("androidx.compose.runtime.SnapshotStateList", listSerializer.descriptor)

    override fun deserialize(decoder: Decoder): SnapshotStateList<T> {
        val list = decoder.decodeSerializableValue(listSerializer)
        // The decoded elements are copied into a fresh list, so an empty input yields an empty
        // SnapshotStateList.
        return SnapshotStateList<T>().apply { addAll(list.toList()) }
    }

    override fun serialize(
        encoder: Encoder,
        value: SnapshotStateList<T>,
    ) {
        // A SnapshotStateList is a List, so it is written directly, with no copy.
        encoder.encodeSerializableValue(listSerializer, value)
    }
}
