/*
 * Generic serializable response envelope holding a code, a message serialized as "message", and a
 * payload. success and fail fill it in place through copy, and success is true only when code
 * equals Const.codeSuccess.
 */
package com.dorrenex.chat.shared.resp

import com.dorrenex.chat.shared.Const
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class BaseResponse<T> {
    open var code: Int? = null

    @SerialName("message")
    open var msg: String? = null

    open var data: T? = null

    /**
     * 请求是否成功
     */
    val success: Boolean
        get() {
            return code != null && code == Const.codeSuccess
        }

    /**
     * 用非空参数覆盖当前值，返回值为当前对象this
     */
    fun copy(code: Int? = null, msg: String? = null, data: T? = null): BaseResponse<T> {
        // Null arguments are skipped, so copy cannot clear a field, and fail therefore leaves any
        // earlier data in place.
        code?.let {
            this.code = it
        }

        msg?.let {
            this.msg = it
        }

        data?.let {
            this.data = it
        }

        return this
    }

    /**
     * 请求成功快速返回封装数据
     */
    fun success(code: Int = Const.codeSuccess, data: T? = null, msg: String = "success"): BaseResponse<T> {
        return copy(code, msg, data)
    }

    /**
     * 请求失败返回封装数据
     */
    fun fail(code: Int = Const.codeError, msg: String = "failed"): BaseResponse<T> {
        return copy(code, msg, null)
    }
}
