/*
 * Serializes a Compose MutableState by writing only its current value with the wrapped value
 * serializer, and decodes by wrapping the decoded value in a new state holder, so the holder's
 * identity and observers are never part of the encoded form.
 */
package app.compose.serializers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public class MutableStateSerializer<T>(
    private val valueSerializer: KSerializer<T>,
) : KSerializer<MutableState<T>> {
    // Primitive values keep a primitive descriptor; everything else wraps the value's descriptor
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        when (val kind = valueSerializer.descriptor.kind) {
            is PrimitiveKind -> PrimitiveSerialDescriptor("androidx.compose.runtime.MutableState", kind)
            else -> SerialDescriptor("androidx.compose.runtime.MutableState", valueSerializer.descriptor)
        }

    /**
     * Decoding always creates a new MutableState through mutableStateOf with its default policy,
     * whatever policy the encoded state had.
     */
    override fun deserialize(decoder: Decoder): MutableState<T> {
        return mutableStateOf(decoder.decodeSerializableValue(valueSerializer))
    }

    override fun serialize(
        encoder: Encoder,
        value: MutableState<T>,
    ) {
        // The value is read once, at encode time, so later writes to the state do not affect
        // output already produced.
        encoder.encodeSerializableValue(valueSerializer, value.value)
    }
}
