/*
 * Groups data-layer failures into network and local enum cases, all usable as HandError values in
 * HandResult.
 */
package com.dorrenex.chat.basic.core.data.hand

//数据相关错误
sealed interface DataError : HandError {
    //网络相关错误
    enum class NetWorkError : DataError {
        NO_INTERNET,
        TOO_MANY_REQUESTS,
        UNEXPECTED_TOKEN,
        PAYLOAD,
        REQUEST_TIMEOUT,
    }

    //本地错误
    enum class LocalError : DataError {
        SERIALIZATION,
        UNKNOWN
    }
}
