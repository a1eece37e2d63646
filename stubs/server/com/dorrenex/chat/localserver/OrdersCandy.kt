// Part of the local replacement of the app's backend (not the real server): orders, billing stand-in, candy, women's tasks, real name.
package com.dorrenex.chat.localserver

import com.dorrenex.chat.shared.helper.AesHelper
import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import io.modifier.kmp.chat.pb.PbBeautyStatusResp
import io.modifier.kmp.chat.pb.PbCandyLogListResp
import io.modifier.kmp.chat.pb.PbCandyRequest
import io.modifier.kmp.chat.pb.PbCandyRespItem
import io.modifier.kmp.chat.pb.PbCandyUseType
import io.modifier.kmp.chat.pb.PbOrderCreateReq
import io.modifier.kmp.chat.pb.PbOrderCreateResp
import io.modifier.kmp.chat.pb.PbOrderPayReq
import io.modifier.kmp.chat.pb.PbOrderPayResp
import io.modifier.kmp.chat.pb.PbOrderStatus
import io.modifier.kmp.chat.pb.PbOrderStatusReq
import io.modifier.kmp.chat.pb.PbOrderStatusResp
import io.modifier.kmp.chat.pb.PbPayType
import io.modifier.kmp.chat.pb.PbPaymentOptionsResp
import io.modifier.kmp.chat.pb.PbRealAuthGetKeyResp
import io.modifier.kmp.chat.pb.PbRealAuthMobileVerifyReq
import io.modifier.kmp.chat.pb.PbRealAuthVerifyReq
import io.modifier.kmp.chat.pb.PbReportReq
import io.modifier.kmp.chat.pb.PbSumMoneyResp
import io.modifier.kmp.chat.pb.PbTimeLineType
import io.modifier.kmp.chat.pb.PbWechatAppPayParams
import io.modifier.kmp.chat.pb.PbWomanTaskCenterResp
import java.time.LocalDate
import java.util.UUID

private const val MONTH_MS = 30L * 24 * 3600 * 1000

class Order(val payNo: String, val uid: String, val product: String, val money: Double, var status: PbOrderStatus = PbOrderStatus.orderStatusUnpaid, var fulfilled: Boolean = false)

/** Changes [u]'s candy by [change] (refused when the balance would go below zero) and logs it. */
internal fun Store.candy(u: User, change: Float, type: PbCandyUseType, title: String, candyId: String = "", payTo: String = "", from: String = "") {
    if (u.candy + change < 0) fail("糖果余额不足")
    u.candy += change
    candyLogs += PbCandyRespItem(
        uid = u.uid, candyId = candyId, title = title, candyChange = change, payToUserId = payTo, fromUserId = from,
        candyUseType = type, createMs = now(), createMsStr = java.time.LocalDateTime.now().toString().take(19).replace('T', ' '),
        candyUseTypeStr = title,
    )
}

/** What the product costs, by the server's prices; [product] is entry_fee, vip_N (months) or candy_N. */
private fun LocalServer.price(product: String): Double {
    val n = product.substringAfter('_').toIntOrNull() ?: 0
    return when {
        product == "entry_fee" -> config.feeMoney
        product.startsWith("vip_") -> config.vipPrices[n] ?: fail("未知商品")
        product.startsWith("candy_") -> config.candyPrices[n] ?: fail("未知商品")
        else -> fail("未知商品")
    }
}

/** The billing stand-in's word that [payNo] is paid: the order is marked paid and fulfilled once. */
internal fun Store.billingPaid(payNo: String): Boolean {
    val o = orders[payNo]?.takeIf { it.status == PbOrderStatus.orderStatusUnpaid } ?: return false
    val u = users[o.uid] ?: return false
    o.status = PbOrderStatus.orderStatusPaid
    val n = o.product.substringAfter('_').toIntOrNull() ?: 0
    when {
        o.product == "entry_fee" -> u.isPayFee = true
        o.product.startsWith("vip_") -> u.vipExpireMs = maxOf(now(), u.vipExpireMs) + n * MONTH_MS
        o.product.startsWith("candy_") -> candy(u, n.toFloat(), PbCandyUseType.candyUseRecharge, "充值", candyId = payNo)
    }
    o.fulfilled = true
    return true
}

private val idWeights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

/** A mainland resident ID number with a right check character. */
private fun validIdNumber(id: String): Boolean {
    if (!Regex("\\d{17}[\\dXx]").matches(id)) return false
    val sum = (0 until 17).sumOf { (id[it] - '0') * idWeights[it] }
    return "10X98765432"[sum % 11] == id[17].uppercaseChar()
}

internal fun Route.orderCandyRoutes(s: LocalServer) {
    pb(s, HttpMethod.Get, "order/paymentOptions") {
        ok(PbPaymentOptionsResp(wechatPayEnabled = s.config.wechatPayEnabled, testCandyRechargeEnabled = false))
    }
    pb(s, HttpMethod.Get, "order/sum") {
        ok(PbSumMoneyResp(money = store.orders.values.filter { it.uid == me.uid && it.status == PbOrderStatus.orderStatusPaid }.sumOf { it.money }))
    }
    pb(s, HttpMethod.Post, "order/create") {
        val r = body(PbOrderCreateReq.ADAPTER)
        if (r.uid.isNotBlank() && r.uid != me.uid) fail("订单用户不一致")
        val product = r.productId.ifBlank {
            when {
                r.chargeCandy > 0f -> "candy_${r.chargeCandy.toInt()}"
                r.buyVipMonth > 0 -> "vip_${r.buyVipMonth}"
                else -> "entry_fee"
            }
        }
        if (product == "entry_fee" && me.isPayFee) fail("已支付门槛费")
        val order = Order("P" + store.newId() + UUID.randomUUID().toString().take(8), me.uid, product, s.price(product))
        store.orders[order.payNo] = order
        ok(PbOrderCreateResp(uid = me.uid, payNo = order.payNo, payType = r.payType))
    }
    pb(s, HttpMethod.Post, "order/pay") {
        val r = body(PbOrderPayReq.ADAPTER)
        val o = store.orders[r.payNo]?.takeIf { it.uid == me.uid } ?: fail("订单不存在", 404)
        if (o.status != PbOrderStatus.orderStatusUnpaid) fail("订单已支付")
        s.onPaymentOpened(o.payNo)
        // The billing stand-in opens a payment and answers what the payment SDKs take; it stays unpaid.
        when (r.payType) {
            // This order string has no app_id, biz_content or sign, unlike the signed order string
            // the Alipay app SDK takes, so no real Alipay payment opens from it.
            PbPayType.payTypeAlipay -> ok(PbOrderPayResp(uid = me.uid, alipayInfo = "out_trade_no=${o.payNo}&total_amount=${"%.2f".format(o.money)}&subject=${o.product}"))
            PbPayType.payTypeWechat -> {
                if (!s.config.wechatPayEnabled) fail("微信支付不可用")
                // Here appId and partnerId are fixed and sign is only the hex hash code of the pay
                // number and amount. In WeChat Pay, the prepay id comes from a WeChat order and
                // the signature is made with the merchant key, so these parameters open no real
                // WeChat payment.
                ok(PbOrderPayResp(uid = me.uid, wechat = PbWechatAppPayParams(
                    appId = "local", partnerId = "local", prepayId = "prepay_${o.payNo}", packageValue = "Sign=WXPay",
                    nonceStr = UUID.randomUUID().toString().take(16), timeStamp = (now() / 1000).toString(),
                    sign = Integer.toHexString("${o.payNo}${o.money}".hashCode()),
                )))
            }
            else -> fail("不支持的支付方式")
        }
    }
    pb(s, HttpMethod.Post, "order/status") {
        val o = store.orders[body(PbOrderStatusReq.ADAPTER).payNo]?.takeIf { it.uid == me.uid } ?: fail("订单不存在", 404)
        ok(PbOrderStatusResp(payNo = o.payNo, status = o.status, fulfilled = o.fulfilled))
    }
    pb(s, HttpMethod.Post, "candy/exchangeVip") {
        val months = body(PbCandyRequest.ADAPTER).vipT
        val cost = s.config.vipPrices[months] ?: fail("兑换时长不正确")
        store.candy(me, -cost.toFloat(), PbCandyUseType.candyUseExchangeVip, "兑换会员${months}个月")
        me.vipExpireMs = maxOf(now(), me.vipExpireMs) + months * MONTH_MS
        ok()
    }
    pb(s, HttpMethod.Post, "candy/pay") {
        val r = body(PbCandyRequest.ADAPTER)
        if (r.candyNum <= 0f) fail("糖果数量不正确")
        val to = store.user(r.payToUserId)
        if (r.candyUseType == PbCandyUseType.candyUseRedPacket || r.candyUseType == PbCandyUseType.candyUseGift) {
            val (code, reason) = store.chatGate(me, to)
            if (code != 200) fail(reason, code)
        } else if (store.blocked(me.uid, to.uid)) fail("对方不接收")
        store.candy(me, -r.candyNum, r.candyUseType, r.title, candyId = r.candyId.orEmpty(), payTo = to.uid)
        store.candy(to, r.candyNum, r.candyUseType, r.title, candyId = r.candyId.orEmpty(), from = me.uid)
        ok(PbOrderPayResp(uid = me.uid))
    }
    pb(s, HttpMethod.Post, "candy/logList") { ok(PbCandyLogListResp(list = store.candyLogs.filter { it.uid == me.uid }.reversed().paged())) }

    pb(s, HttpMethod.Get, "woman/beautyStatus") { ok(store.beauty(me)) }
    pb(s, HttpMethod.Get, "woman/taskCenter") {
        val b = store.beauty(me)
        val today = LocalDate.now().let { "${it.year}-${it.monthValue}-${it.dayOfMonth}" }
        val mine = store.timelines.values.filter { it.uid == me.uid && !it.deletedYet }
        ok(PbWomanTaskCenterResp(
            uid = me.uid, fillInfo = me.complete && me.profile.avatar.isNotBlank(),
            lifeShow = mine.any { it.type == PbTimeLineType.timeLine }, fivePhoto = b.albumCount >= 5, hasVideo = b.videoCount > 0,
            beauty = b.realAuth && b.albumCount >= 5 && b.regDays > 29 && b.reportCount < 10,
            everyDayInvite = if (mine.any { it.isInvite && it.contentMs >= startOfToday() }) today else "",
            everyDay5chat = if (store.chatsStartedToday(me) >= 5) today else "",
        ))
    }
    pb(s, HttpMethod.Get, "realAuth/keys") {
        if (s.config.faceApiKey.isBlank()) fail("实名认证暂不可用，请稍后重试")
        // Encrypted with the account's uid, which the app decrypts them with.
        ok(PbRealAuthGetKeyResp(uid = me.uid, ak = AesHelper.encrypt(me.uid, s.config.faceApiKey), sk = AesHelper.encrypt(me.uid, s.config.faceSecretKey)))
    }
    pb(s, HttpMethod.Post, "realAuth/verify") {
        val r = body(PbRealAuthVerifyReq.ADAPTER)
        // The face-check stand-in knows only the tokens a test passed (LocalServer.passFaceCheck).
        if (!r.authPass || !store.passedFaceTokens.remove(r.verifyToken)) fail("人脸核验未通过")
        me.isRealAuth = true
        ok()
    }
    pb(s, HttpMethod.Post, "realAuth/mobileVerify") {
        val r = body(PbRealAuthMobileVerifyReq.ADAPTER)
        if (r.mobile != me.phone) fail("手机号与账号不一致")
        if (r.name.trim().length !in 2..20) fail("姓名不正确")
        if (!validIdNumber(r.identityNumber)) fail("身份证号不正确")
        me.isRealAuth = true
        ok()
    }
}

private fun Store.beauty(me: User): PbBeautyStatusResp {
    val mine = albums.values.filter { it.uid == me.uid }
    return PbBeautyStatusResp(
        uid = me.uid, realAuth = me.isRealAuth, albumCount = mine.count { !it.isVideo }, videoCount = mine.count { it.isVideo },
        regDays = ((now() - me.createdMs) / (24 * 3600 * 1000L)).toInt(),
        reportCount = tips.count { (it.message as? PbReportReq)?.reportUid == me.uid },
    )
}
