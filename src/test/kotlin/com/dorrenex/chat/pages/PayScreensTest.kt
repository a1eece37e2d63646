package com.dorrenex.chat.pages

import androidx.compose.ui.semantics.SemanticsActions
import android.app.Application
import com.dorrenex.chat.data.feature.order.OrderVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.vipEnable
import com.dorrenex.chat.helper.PaymentSdkTestRunner
import com.dorrenex.chat.helper.LoginHelper
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.login.fee.PayFeeScreen
import com.dorrenex.chat.pages.mine.RichDlg
import com.dorrenex.chat.pages.mine.candy.CandyLogScreen
import com.dorrenex.chat.pages.mine.candy.MyCandyScreen
import com.dorrenex.chat.pages.vip.DiamondVipScreen
import com.dorrenex.chat.pages.vip.VerifiedMembershipScreen
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbOrderCreateReq
import io.modifier.kmp.chat.pb.PbPayType
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config

// The pay pages run as the user sees them, against the local server: every purchase goes through
// the pay dialog, OrderVM and Alipay's SDK as built (no Alipay app here, so it fails), and only
// order/status decides. Unpaid orders leave the gate closed and the page's toast says why; an order this
// test's own billing call marks paid (onPaymentOpened → markOrderPaid) lifts the gate it paid for.
@RunWith(PaymentSdkTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class PayScreensTest : ScreenTest() {
    /** The page's buy button: its widest clickable image without words. */
    private fun clickBuy() {
        val node = nodes().filter { n -> n.clickable() && n.texts().all(String::isBlank) }
            .maxBy { it.boundsInRoot.width }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Picks Alipay in the open pay dialog (showing [money]) and waits for OrderVM's last word to the page's tip. */
    private fun payWithAlipay(money: String): String {
        idleUntil("the pay dialog") { shows("确认支付") }
        idleUntil(money) { shows(money) }
        click("支付宝支付")
        click("立即购买")
        return nextTip("the payment's end")
    }


    @Test
    fun diamondVipIsOnlyGivenForAPaidOrder() {
        signUp("13900000001", PbGender.male)
        show { DiamondVipScreen() }

        // The agreement comes first: no pay dialog without it.
        idleUntil("the page") { shows("钻石会员权益") }
        clickBuy()
        assertEquals("请先同意协议", nextTip("the agreement tip"))
        assertFalse(shows("确认支付"))
        click("未选中")
        idleUntil("the agreement") { shows("已选中") }

        // Alipay's SDK finds no Alipay app; order/status says unpaid → no VIP, and the page's toast says why.
        clickBuy()
        assertTrue(payWithAlipay("198.0") != "支付成功")
        assertFalse(me.vipEnable)

        // The billing stand-in marks the order paid as it opens → polling confirms, a year of VIP.
        server.onPaymentOpened = { server.markOrderPaid(it) }
        clickBuy()
        assertEquals("支付成功", payWithAlipay("198.0"))
        assertTrue(me.vipEnable)
        assertTrue(me.vipExpireMs > System.currentTimeMillis() + 330L * 24 * 3600 * 1000)
    }

    @Test
    fun verifiedMembershipPaysTheEntryFee() {
        signUp("13900000002", PbGender.male)
        show { VerifiedMembershipScreen() }
        idleUntil("the page") { shows("认证会员") }
        click("未选中")
        idleUntil("the agreement") { shows("已选中") }
        server.onPaymentOpened = { server.markOrderPaid(it) }
        clickBuy()
        assertFalse(me.isPayFee)
        assertEquals("支付成功", payWithAlipay(KVHolder.feeMoney.toFloat().toString()))
        assertTrue(me.isPayFee)
    }

    @Test
    fun entryFeeOpensTheAppOnlyWhenPaid() {
        signUp("13900000005", PbGender.male)
        KVHolder.setChooseSet(true)
        show { PayFeeScreen() }
        val fee = KVHolder.feeMoney.toFloat().toString()
        click("立即认证")
        assertTrue(payWithAlipay(fee) != "支付成功")
        assertFalse(me.isPayFee)
        assertEquals(Destinations.Login.PayFeeScreenRoute, runBlocking { LoginHelper.calcJumpRoute() })

        server.onPaymentOpened = { server.markOrderPaid(it) }
        click("立即认证")
        assertEquals("支付成功", payWithAlipay(fee))
        assertTrue(me.isPayFee)
        assertEquals(Destinations.RootScreenRoute, runBlocking { LoginHelper.calcJumpRoute() })
    }

    @Test
    fun candyRechargeReachesTheBalanceOnlyWhenPaid() {
        signUp("13900000003", PbGender.male)
        show { MyCandyScreen() }
        click("6") // the ¥6 package of 30 candies
        assertTrue(payWithAlipay("6.0") != "支付成功")
        assertTrue(shows("糖果：0.0"))

        server.onPaymentOpened = { server.markOrderPaid(it) }
        click("6") // the ¥6 package of 30 candies
        assertEquals("支付成功", payWithAlipay("6.0"))
        idleUntil("the new balance") { shows("糖果：30.0") }
        assertEquals(30f, me.candy)

        // The candy log lists the recharge.
        show { CandyLogScreen() }
        idleUntil("the candy log") { nodes().any { "30.0" in it.texts() } }
    }

    @Test
    fun womenExchangeCandyForDiamondVip() {
        signUp("13900000004", PbGender.female)
        buyPaid(chargeCandy = 150f)
        show { MyCandyScreen() }
        idleUntil("the balance") { shows("糖果：150.0") }

        // 98 candies for a month of VIP.
        click("1个月钻石会员")
        click("确定")
        assertEquals("兑换成功", nextTip("the exchange"))
        idleUntil("the new balance") { shows("糖果：52.0") }
        assertTrue(me.vipEnable)

        // Too few candies left: the server refuses, the page's toast says so, the balance stays.
        click("1个月钻石会员")
        click("确定")
        assertEquals("糖果余额不足", nextTip("the refusal"))
        assertTrue(shows("糖果：52.0"))
        assertEquals(52f, me.candy)
    }

    @Test
    fun richPromptShowsWhatWasPaid() {
        signUp("13900000006", PbGender.male)
        buyPaid(chargeCandy = 150f)
        // An order left unpaid counts for nothing.
        runBlocking { withContext(KVHolder.session.value!!) { api.orderCreate(PbOrderCreateReq(KVHolder.uid, PbPayType.payTypeAlipay, chargeCandy = 500f).encode()) } }
        assertEquals(30.0, runBlocking { GlobalContext.get().get<OrderVM>().sumCharge() }, 0.0)
        var confirmed = false
        show { RichDlg(onCancel = {}, onConfirm = { confirmed = true }) }
        idleUntil("the sum") { shows("您已充值30.0元") }
        click("立即认证")
        assertTrue(confirmed)
    }
}
