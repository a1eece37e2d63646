package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.helper.SimpleHelper
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.comm.platform.loge
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbAuthGetCodeReq
import io.modifier.kmp.chat.pb.PbAuthGetCodeResp
import io.modifier.kmp.chat.pb.PbAuthLoginReq
import io.modifier.kmp.chat.pb.PbAuthLoginResp
import io.modifier.kmp.chat.pb.PbBaseResp
import io.modifier.kmp.chat.pb.PbCaptchaResp
import io.modifier.kmp.chat.pb.PbCaptchaVerifyReq
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.coroutines.CoroutineScope

class ApiResourceKtrofit(
    private val dorrenexApi: DorrenexApi
) : IApiResource {

    override suspend fun captchaGet(): PbCaptchaResp? = withDispatcher {
        val resp = dorrenexApi.captchaGet()
        // A failed call still decodes whatever payload was returned.
        if (!resp.isSuccess()) TipNotifier.notifyTipEvent(resp.msg)
        resp.dataBytes?.run {
            // This decode has no runCatching, so a malformed captcha payload throws to the caller
            // instead of returning null.
            PbCaptchaResp.ADAPTER.decode(this)
        }
    }

    override suspend fun captchaVerify(req: PbCaptchaVerifyReq): Boolean = withDispatcher {
        val resp = dorrenexApi.captchaVerify(req.encode())
        // A fixed message is shown here instead of the server's message.
        if (!resp.isSuccess()) TipNotifier.notifyTipEvent("行为验证失败")
        resp.isSuccess()
    }

    override suspend fun sendCode(phone: String, captchaId: String): Boolean {
        // An invalid phone number returns false before any request is sent.
        if (!SimpleHelper.isPhoneNumber(phone)) {
            TipNotifier.notifyTipEvent("手机号格式错误")
            return false
        }
        return withDispatcher {
            val resp = dorrenexApi.getCode(PbAuthGetCodeReq(phone = phone, captchaId = captchaId).encode())
            if (resp.isSuccess()) {
                TipNotifier.notifyTipEvent("验证码发送成功")
                // A missing or undecodable-empty payload still counts as success; the code is only
                // shown when present and non-blank.
                val code = resp.dataBytes?.run { PbAuthGetCodeResp.ADAPTER.decode(this) }?.code
                if (!code.isNullOrBlank()) TipNotifier.notifyTipEvent("验证码为：$code")
                true
            } else {
                TipNotifier.notifyTipEvent(resp.msg)
                false
            }
        }
    }

    override suspend fun login(phone: String, code: String): Triple<Boolean, String, PbAuthLoginResp?> = withDispatcher {
        val resp = dorrenexApi.login(PbAuthLoginReq(phone, code).encode())
        val success = resp.isSuccess()
        if (success) {
            val login = resp.dataBytes?.run {
                // A malformed login payload becomes null rather than throwing, so callers can get
                // success true with a null response.
                kotlin.runCatching { PbAuthLoginResp.ADAPTER.decode(this) }.getOrNull()
            }
            Triple(true, resp.msg, login)
        } else {
            Triple(false, resp.msg, null)
        }
    }

    override suspend fun logout(): Boolean = withDispatcher {
        val resp = dorrenexApi.logout()
        if (!resp.isSuccess()) TipNotifier.notifyTipEvent(resp.msg)
        resp.isSuccess()
    }

    override suspend fun cancelAccount(): Boolean = withDispatcher {
        val resp = dorrenexApi.cancelAccount()
        if (resp.isSuccess()) TipNotifier.notifyTipEvent("注销成功")
        else TipNotifier.notifyTipEvent(resp.msg)
        resp.isSuccess()
    }

    override suspend fun regInfo(req: PbUpdateUserInfoReq): PbUserInfoResp? = withDispatcher {
        val resp = dorrenexApi.regInfo(req.encode())
        val success = resp.isSuccess()
        if (success) {
            loge(resp.msg)
            // On success the message is only logged, not shown; a malformed payload yields null.
            resp.dataBytes?.run { kotlin.runCatching { PbUserInfoResp.ADAPTER.decode(this) }.getOrNull() }
        } else {
            TipNotifier.notifyTipEvent(resp.msg)
            null
        }
    }

    override suspend fun myInfo(): PbUserInfoResp? = withDispatcher {
        val resp = dorrenexApi.myInfo()
        if (!resp.isSuccess()) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
        }
        // The payload is decoded even when the call reports failure
        resp.dataBytes?.run { runCatching { PbUserInfoResp.ADAPTER.decode(this) }.getOrNull() }
    }
}
