/*
 * Converts between bytes and strings for network transport using Ktor's Base64 encoding and
 * decoding.
 */
package com.dorrenex.chat.shared.resp

import io.ktor.util.decodeBase64Bytes
import io.ktor.util.encodeBase64

fun ByteArray.toNetString(): String {
    return this.encodeBase64()
}

fun String.toNetBytes(): ByteArray {
    return this.decodeBase64Bytes()
}
