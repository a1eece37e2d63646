package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.comm.platform.loge
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbBaseResp
import io.modifier.kmp.chat.pb.PbBlackUserCountResp
import io.modifier.kmp.chat.pb.PbBlackUserReq
import io.modifier.kmp.chat.pb.PbCandyRequest
import io.modifier.kmp.chat.pb.PbContactCountResp
import io.modifier.kmp.chat.pb.PbContactListResp
import io.modifier.kmp.chat.pb.PbIsBlackUserResp
import io.modifier.kmp.chat.pb.PbOrderPayResp
import io.modifier.kmp.chat.pb.PbUnBlackUserReq

// Ktrofit-backed API resource. Each method calls the DorrenexApi service inside
// withDispatcher, logs and reports failed responses, and decodes the payload.
class ApiResourceKtrofit(private val dorrenexApi: DorrenexApi) : IApiResource {

        override suspend fun getBlackCount(): Int = withDispatcher {
            val resp: PbBaseResp = dorrenexApi.blackCount()
            if (!isSuccess(resp)) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher 0
            }
            // A null payload gives 0, the same as a failed call, so callers cannot tell the two
            // apart.
            resp.dataBytes?.let { PbBlackUserCountResp.ADAPTER.decode(it).count } ?: 0
        }

        override suspend fun isBlack(uid: String): Boolean = withDispatcher {
            val resp: PbBaseResp = dorrenexApi.isBlack(uid)
            if (!isSuccess(resp)) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            // A null payload is read as not blacklisted.
            resp.dataBytes?.let { PbIsBlackUserResp.ADAPTER.decode(it).isBlack } ?: false
        }

        override suspend fun black(uid: String): Boolean = withDispatcher {
            val bs: ByteArray = PbBlackUserReq(getMyId(), uid).encode()
            val resp: PbBaseResp = dorrenexApi.blackUser(bs)
            if (!isSuccess(resp)) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            // Reached only after the success check, so this always returns true.
            isSuccess(resp)
        }

        override suspend fun unBlack(uid: String): Boolean = withDispatcher {
            val bs: ByteArray = PbUnBlackUserReq(getMyId(), uid).encode()
            val resp: PbBaseResp = dorrenexApi.unBlackUser(bs)
            if (!isSuccess(resp)) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            isSuccess(resp)
        }

        // 联系人列表
        override suspend fun getContactList(page: Int, pageSize: Int): PbContactListResp =
            withDispatcher {
                val resp: PbBaseResp = dorrenexApi.contactList(page, pageSize)
                if (!isSuccess(resp)) {
                    loge(resp.msg)
                    // Unlike the other methods, failure here throws instead of posting a tip, so
                    // callers must catch it to avoid failing the load.
                    throw IllegalStateException(resp.msg.toString())
                }
                // A missing payload yields an empty list response rather than null.
                resp.dataBytes?.let { PbContactListResp.ADAPTER.decode(it) } ?: PbContactListResp()
            }

        // 联系人数量
        override suspend fun getContactCount(): Int = withDispatcher {
            val resp: PbBaseResp = dorrenexApi.contactCount()
            if (!isSuccess(resp)) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher 0
            }
            resp.dataBytes?.let { PbContactCountResp.ADAPTER.decode(it).count } ?: 0
        }

        // 糖果兑换会员
        override suspend fun candyExchangeVip(req: PbCandyRequest): Boolean = withDispatcher {
            val bs: ByteArray = req.encode()
            val resp: PbBaseResp = dorrenexApi.candyExchangeVip(bs)
            if (!isSuccess(resp)) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
            }
            // No early return here; a failed call posts the tip and then falls through to return
            // false.
            isSuccess(resp)
        }

        // 糖果支付；code 460 表示需要实名认证
        override suspend fun candyPay(req: PbCandyRequest): ChatActionResult = withDispatcher {
            val bs: ByteArray = req.encode()
            val resp: PbBaseResp = dorrenexApi.candyPay(bs)
            if (!isSuccess(resp)) {
                loge(resp.msg)
                // Checked before the tip is posted, so a 460 shows no message and the caller
                // handles real-name auth through RealAuthRequired.
                if (resp.code == 460) return@withDispatcher ChatActionResult.RealAuthRequired
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher ChatActionResult.Failed
            }
            resp.dataBytes?.let { PbOrderPayResp.ADAPTER.decode(it).alipayInfo }
            // Success is returned even when dataBytes is null, since the decoded payload is not
            // used.
            ChatActionResult.Success
        }
    }
