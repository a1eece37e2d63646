/*
 * Serializable error carrying a code, a message, an optional payload and an optional cause.
 * Serializing data and cause requires contextual serializers.
 */
package io.modifier.wukong.easysdk.model

import io.modifier.wukong.easysdk.enums.WuKongErrorCode
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class WuKongError(
    val code: WuKongErrorCode,
    val message: String,
    @Contextual
    val data: Any? = null,
    @Contextual
    val cause: Throwable? = null
){
    /**
     * Prints code.code instead of the enum and leaves out cause.
     */
    override fun toString(): String {
        return "WuKongError(code=${code.code}, message='$message', data=$data)"
    }
}
