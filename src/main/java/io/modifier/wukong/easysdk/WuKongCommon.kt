/*
 * Holds shared helpers: one lenient Json configuration for SDK payloads, plus generators for
 * random letter IDs, prefixed client message and request IDs, and the current time in
 * milliseconds.
 */
package io.modifier.wukong.easysdk

import io.ktor.util.date.getTimeMillis
import kotlin.random.Random
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.serialization.json.Json

/**
 * Shared SDK helpers.
 */
internal object WuKongCommon {
    /**
     * JSON encoding / decoding coordinator.
     */
    val jsonHandler = Json {
        ignoreUnknownKeys = true
        isLenient = true
        prettyPrint = true
        encodeDefaults = true
        // Null properties are left out when encoding, and missing nullable fields decode as null.
        explicitNulls = false
    }

    /**
     * Generate a random ID of 30 lowercase letters.
     */
    fun generateRandomId(): String {
        val charCode = List(30) { Random.nextInt('a'.code, 'z'.code).toChar() }
        return charCode.joinToString("")
    }

    /**
     * Uuid random ID
     */
    @OptIn(ExperimentalUuidApi::class)
    fun generateClientMessageId(): String {
        return "android_${Uuid.random().toHexString().replace("-", "")}"
    }

    /**
     * The random part always has seven digits, so an ID looks like android_<millis>_4821937.
     */
    fun generateRequestId(): String = "android_${getTimeMillis()}_${Random.nextInt(1000000, 9999999)}"

    fun requireNowMs(): Long = getTimeMillis()
}
