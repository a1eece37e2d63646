/*
 * Pairs an integer message type with JSON content of any shape, for kotlinx serialization.
 */
package io.modifier.wukong.easysdk.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class WkMessagePayload(
    val type: Int,
    val content: JsonElement
) {
    override fun toString(): String {
        // Content prints as JSON text wrapped in single quotes.
        return "MessagePayload(type=$type, content='$content')"
    }
}
