package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.shared.resp.isSuccess

import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbRealAuthMobileVerifyReq

/**
 * Server code meaning real-name verification is required.
 */
private const val CHAT_REAL_AUTH_REQUIRED_CODE = 460
suspend fun ApiResourceKtrofit.runRealAuthMobileVerify(
    mobile: String,
    name: String,
    identityNumber: String
): Boolean {
    val payload =
        PbRealAuthMobileVerifyReq(
            mobile = mobile,
            name = name,
            identityNumber = identityNumber
        ).encode()
    val resp = dorrenexApi.realAuthMobileVerify(payload)
    // 401 时不弹提示
    if (!resp.isSuccess && resp.code != 401) {
        // A blank server message falls back to a fixed tip.
        TipNotifier.notifyTipEvent(resp.msg.ifBlank { "实名认证暂不可用，请稍后重试" })
    }
    // False on any failure, including 401, even though 401 shows no tip.
    return resp.isSuccess
}
