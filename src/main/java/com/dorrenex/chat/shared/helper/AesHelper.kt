/*
 * Wraps the compat crypto library's AES string functions so that callers pass the key first and
 * the text second.
 */
package com.dorrenex.chat.shared.helper

import io.modifier.compat.crypto.aesDecrypt
import io.modifier.compat.crypto.aesEncrypt

object AesHelper {

    /**
     * 加密
     */
    fun encrypt(key: String, data: String): String {
        return aesEncrypt(data, key = key)
    }

    /**
     * 解密
     */
    fun decrypt(key: String, encryptedData: String): String {
        return aesDecrypt(encryptedData, key = key)
    }


}
