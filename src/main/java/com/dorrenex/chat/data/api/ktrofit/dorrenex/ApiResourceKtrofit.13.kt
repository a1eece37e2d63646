package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.comm.platform.loge
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbBeautyStatusResp
import io.modifier.kmp.chat.pb.PbHeartReq
import io.modifier.kmp.chat.pb.PbHeartStatusReq
import io.modifier.kmp.chat.pb.PbHeartStatusResp
import io.modifier.kmp.chat.pb.PbRealAuthGetKeyResp
import io.modifier.kmp.chat.pb.PbRealAuthMobileVerifyReq
import io.modifier.kmp.chat.pb.PbRealAuthVerifyReq
import io.modifier.kmp.chat.pb.PbWomanTaskCenterResp

/**
 * Every IApiResource member is forwarded to the delegate. A caller can supply another delegate,
 * which defaults to a new ApiResource.
 */
class ApiResourceKtrofit(
    private val dorrenexApi: DorrenexApi,
    delegate: IApiResource = ApiResource(),
) : IApiResource by delegate {

    /**
     * A null or empty uid returns false at once, with no request and no tip shown. Otherwise false
     * means the server rejected the request, and its message has already been logged and shown.
     */
    suspend fun unHeart(uid: String?) = if (!uid.isNullOrEmpty()) {
        withDispatcher {
            val req = PbHeartReq(myId, uid).encode()
            val resp = dorrenexApi.heartDelete(req)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                false
            } else {
                // This branch is only reached on success, so it always yields true.
                resp.isSuccess
            }
        }
    } else {
        false
    }

    suspend fun heartStatus(uids: List<String>): Map<String, Boolean> {
        return withDispatcher {
            val data = PbHeartStatusReq(uids).encode()
            val resp = dorrenexApi.heartStatus(data)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                mapOf()
            } else {
                // A success with no body also gives an empty map. Callers therefore cannot tell a
                // failed lookup from a reply that names no uids.
                resp.dataBytes?.let { PbHeartStatusResp.ADAPTER.decode(it).map } ?: mapOf()
            }
        }
    }

    suspend fun womanTaskGetByUid(showMsg: Boolean = true): PbWomanTaskCenterResp? {
        return withDispatcher {
            val resp = dorrenexApi.womanTaskGetByUid()
            if (!resp.isSuccess) {
                // Unlike the other calls, a failure here is not logged. With showMsg false,
                // callers get null without the user seeing any tip.
                if (showMsg) TipNotifier.notifyTipEvent(resp.msg)
                null
            } else {
                // This may be null even on success, when the response has no body to decode.
                resp.dataBytes?.let { PbWomanTaskCenterResp.ADAPTER.decode(it) }
            }
        }
    }

    suspend fun beautyStatus(): PbBeautyStatusResp? {
        return withDispatcher {
            val resp = dorrenexApi.womanBeautyStatus()
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                null
            } else {
                resp.dataBytes?.let { PbBeautyStatusResp.ADAPTER.decode(it) }
            }
        }
    }

    suspend fun realAuthKeys(): PbRealAuthGetKeyResp? {
        return withDispatcher {
            val resp = dorrenexApi.realAuthKeys()
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                null
            } else {
                resp.dataBytes?.let { PbRealAuthGetKeyResp.ADAPTER.decode(it) }
            }
        }
    }

    suspend fun realAuthVerify(pass: Boolean, verifyToken: String): Boolean {
        return withDispatcher {
            val data = PbRealAuthVerifyReq(pass = pass, verifyToken = verifyToken).encode()
            val resp = dorrenexApi.realAuthVerify(data)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                false
            } else {
                resp.isSuccess
            }
        }
    }

    suspend fun realAuthMobileVerify(mobile: String, name: String, identityNumber: String): Boolean {
        return withDispatcher {
            val data = PbRealAuthMobileVerifyReq(
                mobile = mobile,
                name = name,
                identityNumber = identityNumber,
            ).encode()
            val resp = dorrenexApi.realAuthMobileVerify(data)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                false
            } else {
                resp.isSuccess
            }
        }
    }
}
