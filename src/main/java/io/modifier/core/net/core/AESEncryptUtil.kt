/*
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding under a 16-character key, and carries
 * the ciphertext as Base64 without line breaks. decrypt reverses encrypt. Both return null instead
 * of throwing when the key length is wrong or any cipher or decoding step fails.
 */
package io.modifier.core.net.core

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESEncryptUtil {

    /**
     * 加密
     *
     * @param src 源数据
     * @param key 密钥，长度必须16
     */
    fun encrypt(src: String, key: String): String? { // 判断Key是否正确
        if (key.length != 16) {
            return null
        }
        try {
            // The length check counts characters, but the key is used as UTF-8 bytes. A
            // 16-character key with non-ASCII characters gives more than 16 bytes, init rejects
            // it, and null is returned.
            val raw: ByteArray = key.toByteArray()
            val skeySpec = SecretKeySpec(raw, "AES")
            //"算法/模式/补码方式"
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
            val encrypted = cipher.doFinal(src.toByteArray())
            return Base64.encodeToString(encrypted,  Base64.NO_WRAP);
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 解密
     *
     * @param src 源数据
     * @param key 密钥，长度必须16
     */
    fun decrypt(src: String, key: String): String? { // 判断Key是否正确
        if (key.length != 16) {
            return null
        }
        try {
            val raw: ByteArray = key.toByteArray()
            val skeySpec = SecretKeySpec(raw, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec)
            val encrypted = Base64.decode(src, Base64.NO_WRAP);
            val original: ByteArray = cipher.doFinal(encrypted)
            return String(original)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
