package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbCandyLogListResp
import io.modifier.kmp.chat.pb.PbCandyRespItem
import io.modifier.kmp.chat.pb.PbOrderCreateReq
import io.modifier.kmp.chat.pb.PbOrderCreateResp
import io.modifier.kmp.chat.pb.PbOrderPayReq
import io.modifier.kmp.chat.pb.PbOrderPayResp
import io.modifier.kmp.chat.pb.PbOrderStatusReq
import io.modifier.kmp.chat.pb.PbOrderStatusResp
import io.modifier.kmp.chat.pb.PbPayType
import io.modifier.kmp.chat.pb.PbPaymentOptionsResp
import io.modifier.kmp.chat.pb.PbSumMoneyResp

// Wrappers that call the DorrenexApi for candy logs, payment options, charge sums
// and orders, and decode the protobuf replies.
class ApiResourceKtrofit(private val dorrenexApi: DorrenexApi) : IApiResource {

    suspend fun candyLogListPage(page: Int, pageSize: Int): List<PbCandyRespItem> =
        withDispatcher {
            val resp = dorrenexApi.candyLogList(page, pageSize)
            // Unlike the other calls, a failure here throws instead of returning a default; a
            // reply with no body gives an empty list.
            if (!resp.isSuccess()) throw IllegalStateException(resp.msg.toString())
            resp.dataBytes?.let { PbCandyLogListResp.ADAPTER.decode(it).list }
                .orEmpty()
        }

    suspend fun isWechatPayEnabled(): Boolean {
        val resp = paymentOptions() ?: return false
        // A missing field counts as disabled, the same as false.
        return resp.wechatPayEnabled == true
    }

    suspend fun isTestCandyRechargeEnabled(): Boolean {
        val resp = paymentOptions() ?: return false
        return resp.testCandyRechargeEnabled == true
    }

    private suspend fun paymentOptions(): PbPaymentOptionsResp? = withDispatcher {
        val resp = dorrenexApi.orderPaymentOptions()
        if (!resp.isSuccess()) return@withDispatcher null
        val bytes = resp.dataBytes ?: return@withDispatcher null
        // Only this path catches decode errors; a failed call, an empty body or bad bytes all
        // become null, so both flags below read as disabled.
        runCatching { PbPaymentOptionsResp.ADAPTER.decode(bytes) }.getOrNull()
    }

    suspend fun orderSumCharge(): Double = withDispatcher {
        val resp = dorrenexApi.orderSumChargeMoney()
        if (resp.isSuccess()) {
            resp.dataBytes?.let { PbSumMoneyResp.ADAPTER.decode(it).money } ?: 0.0
        } else {
            // A failure shows the server message and still returns 0.0, the same value as a real
            // zero sum.
            TipNotifier.notifyTipEvent(resp.msg)
            0.0
        }
    }

    suspend fun orderCreatePayNo(req: PbOrderCreateReq): String = withDispatcher {
        val bytes = req.encode()
        val resp = dorrenexApi.orderCreate(bytes)

        if (resp.isSuccess()) {
            // An empty string means the order wasn't created or the reply carried no payNo.
            resp.dataBytes?.let { PbOrderCreateResp.ADAPTER.decode(it).payNo }.orEmpty()
        } else {
            TipNotifier.notifyTipEvent(resp.msg)
            ""
        }
    }

    suspend fun orderPay(payNo: String, payType: PbPayType): PbOrderPayResp? =
        withDispatcher {
            val body = PbOrderPayReq(payType = payType, payNo = payNo)
            val resp = dorrenexApi.orderPay(body.encode())

            if (resp.isSuccess()) {
                resp.dataBytes?.let { PbOrderPayResp.ADAPTER.decode(it) }
            } else {
                TipNotifier.notifyTipEvent(resp.msg)
                null
            }
        }

    suspend fun orderStatus(payNo: String): PbOrderStatusResp? = withDispatcher {
        val body = PbOrderStatusReq(payNo = payNo)
        val resp = dorrenexApi.orderStatus(body.encode())
        if (resp.isSuccess()) {
            resp.dataBytes?.let { PbOrderStatusResp.ADAPTER.decode(it) }
        } else {
            // Fails silently, with no tip.
            null
        }
    }
}
