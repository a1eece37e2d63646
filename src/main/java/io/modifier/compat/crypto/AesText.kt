package io.modifier.compat.crypto

import kotlin.io.encoding.Base64

/**
 * AES of UTF-8 text, each block on its own (no IV), with a UTF-8 key of 16, 24 or 32 bytes;
 * the cipher text travels as Base64.
 */
fun aesEncrypt(data: String, key: String): String =
    Base64.encode(PortableAes.encrypt(data.encodeToByteArray(), key.encodeToByteArray()))

fun aesDecrypt(data: String, key: String): String =
    PortableAes.decrypt(Base64.decode(data), key.encodeToByteArray()).decodeToString()
