package io.modifier.core.platform

/** The fields of a WeChat app payment, as the server signed them for PayReq. */
data class WechatPayParams(
    val appId: String,
    val partnerId: String,
    val prepayId: String,
    val packageValue: String,
    val nonceStr: String,
    val timeStamp: String,
    val sign: String,
)
