/*
 * Builds the JSON body for API requests from a parameter map. getCommonRequestBody checks
 * AppConfig.API_ENCRYPTION and picks one of two builders, and both first flatten the map through
 * getApiJSONObject. The encrypted path serializes that object to text, encrypts it with
 * AESEncryptUtil and stores the result under "param". The plain path nests the object under
 * "content" beside fixed "cipher" and "noAes" fields. Both builders log exceptions instead of
 * throwing them.
 */
package io.modifier.core.net.core

import io.modifier.core.comm.LogX
import io.modifier.core.net.AppConfig
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object ReqHelper {

    /**
     * 获取标准公参
     */
    fun getCommonRequestBody(contentParams: Map<String, Any>?): JsonObject {
        return if (AppConfig.API_ENCRYPTION) {
            getEncryptRequestBody(contentParams)
        } else {
            getRequestBody(contentParams)
        }
    }

    /**
     * Each value becomes a JSON value chosen by its runtime type, and any other type becomes its
     * toString() text. For example, mapOf("id" to 5, "tags" to listOf("a")) gives
     * {"id":5,"tags":"[a]"}. A null map gives {}.
     */
    private fun getApiJSONObject(req: Map<String, Any>?): JsonObject {
        return buildJsonObject {
            req?.forEach { (key, value) ->
                when (value) {
                    is String -> put(key, value)
                    is Int -> put(key, value)
                    is Long -> put(key, value)
                    is Double -> put(key, value)
                    is Float -> put(key, value)
                    is Boolean -> put(key, value)
                    is JsonElement -> put(key, value)
                    else -> put(key, value.toString()) // fallback
                }
            }
        }
    }

    /**
     * 加密 json
     */
    private fun getEncryptRequestBody(contentParams: Map<String, Any>?): JsonObject {
        return buildJsonObject {
            try {
                // The compact JSON text, such as {"id":5}, is what gets encrypted, not the map.
                val original = getApiJSONObject(contentParams).toString()
                val encrypted: String? = AESEncryptUtil.encrypt(original, "YOUR_AES_KEY") // 加密
                // A null result is thrown into the catch below, so the body comes back as {} and
                // only an error is logged.
                if (encrypted == null) {
                    throw Exception("加密失败")
                } else {
                    LogX.d(" ReqHelper 原文：${original}  \n 密文:${encrypted}")
                    put("param", encrypted)
                }
            } catch (e: Exception) {
                LogX.e("API 请求参数序列化失败，请检查！！！")
            }
        }
    }

    /**
     * 不加密 json
     */
    private fun getRequestBody(contentParams: Map<String, Any>?): JsonObject {
        return  buildJsonObject {
            try {
                put("cipher", 200)
                put("noAes", 1)
                put("content", getApiJSONObject(contentParams))
            } catch (e: Exception) {
                LogX.e("API 请求参数序列化失败，请检查！！！")
            }
        }
    }
}
