/*
 * Keeps composable lambdas as single shared instances: two RowScope lambdas draw fixed button
 * labels in the app's surface-colored button text style, and one draws GiftDlg.
 */
package com.dorrenex.chat.pages.msg.im.imExtFunc

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.surfaceColor

object ComposableSingletonsGiftUi {
    /**
     * Because these are properties of an object, each lambda is created once and reused by every
     * caller.
     */
    @JvmField
    val giftButtonTopUp: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "立即充值",
            style = AppThemeHolder.textStyle.btn.surfaceColor()
        )
    }

    @JvmField
    val giftButtonSend: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "赠送礼物",
            style = AppThemeHolder.textStyle.btn.surfaceColor()
        )
    }

    @JvmField
    val giftDialog: @Composable () -> Unit = {
        GiftDlg()
    }
}
