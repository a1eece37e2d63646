/*
 * Wraps another serializer so that null values encode as null and decoding failures yield null
 * instead of throwing. The descriptor and serialization of non-null values come straight from the
 * base serializer. JSON decoding first reads the whole element and then hands it back to the base
 * serializer.
 */
package io.modifier.core.comm.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class SafePolymorphicSerializer<T>(
    private val baseSerializer: KSerializer<T>,
    private val discriminator: String
) : KSerializer<T> {
    override val descriptor: SerialDescriptor = baseSerializer.descriptor

    override fun serialize(encoder: Encoder, value: T) {
        if (value == null) {
            encoder.encodeNull()
            return
        }
        baseSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): T {
        try {
            // Without JSON there is no element to inspect, so the base serializer reads the
            // decoder directly.
            val jsonDecoder = decoder as? JsonDecoder ?: return baseSerializer.deserialize(decoder)
            val element = jsonDecoder.decodeJsonElement()

            if (element !is JsonObject) return jsonDecoder.json.decodeFromJsonElement(baseSerializer, element)

            val discriminatorValue = element[discriminator]?.jsonPrimitive?.contentOrNull
                ?: return jsonDecoder.json.decodeFromJsonElement(baseSerializer, element)

            return jsonDecoder.json.decodeFromJsonElement(baseSerializer, element)

        } catch (e: Exception) {
            // Any exception during decoding, including one from the base serializer, returns null
            // through an unchecked cast.
            return null as T
        }
    }
}
