/*
 * Holds a deserialized response: a code, a message and an optional typed payload.
 */
package io.modifier.core.comm.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseResult<T>(
    @SerialName("resultCode") var code: Int = -1,
    @SerialName("resultMsg") var msg: String? = "",
    var data: T? = null
) {
    /**
     * Codes 200 and 1 both count as success, and the default -1 does not.
     */
    val isSuccess get() = code == 200 || code == 1
}
