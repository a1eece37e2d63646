/*
 * Hashes a string or a byte array with MD5 and formats the 16-byte digest through toHexString,
 * passing the inverse of lower. Both overloads run inside tryCatchOpt with an empty-string opt
 * value.
 */
package com.dorrenex.chat.copy.utils

import com.dorrenex.chat.basic.ext.tryCatchOpt
import com.dorrenex.chat.copy.ext.toHexString
import java.security.MessageDigest
import java.nio.charset.StandardCharsets
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object MD5Helper {

    @JvmOverloads
    @JvmStatic
    fun md5(str: String, lower: Boolean = false): String = tryCatchOpt(
        opt = ""
    ) {
        // Encoding as UTF-8 makes the hash independent of the platform's default charset.
        MessageDigest.getInstance("MD5").digest(str.toByteArray(StandardCharsets.UTF_8)).toHexString(!lower)
    }

    @JvmOverloads
    @JvmStatic
    fun md5(byte: ByteArray, lower: Boolean = false): String = tryCatchOpt(
        opt = ""
    ) {
        MessageDigest.getInstance("MD5").digest(byte).toHexString(!lower)
    }
}
