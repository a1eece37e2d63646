/*
 * Previews four dialogs together: dlgsColumnContent calls ConfirmDlg, OneBtnDlg, PayDlg and
 * InputDlg with fixed sample text and empty callbacks, and dlgsPreview hands that lambda to
 * SpaceColumn as its content.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.dorrenex.chat.basic.compose.widget.comm.ConfirmDlg
import com.dorrenex.chat.basic.compose.widget.comm.SpaceColumn
import io.modifier.kmp.chat.pb.PbPayType

/**
 * Composable lambdas shared by Dlgs.kt.
 */
@Suppress("java:S6548", "MoveLambdaOutsideParentheses")
object ComposableSingletonsDlgs {

    /**
     * Every callback is empty, so nothing happens on interaction; the typed underscore parameters
     * let onSelect take a PbPayType and onConfirm take a String while ignoring the value.
     */
    @JvmField
    val dlgsColumnContent: @Composable ColumnScope.() -> Unit = {
        ConfirmDlg(
            title = "Clear Messages",
            content = AnnotatedString("Do you want to clear the group messages?"),
            ok = "Clear",
            cancel = "Cancel"
        )
        OneBtnDlg(
            content = AnnotatedString("附近列表仅限钻石会员查看噢"),
            btn = "立即升级",
            tip = "无限制添加或删除足迹，自由定制推荐规则，只找最想找的人",
            onOk = { },
            onClick = { }
        )
        PayDlg(
            price = 198.0f,
            vip = true,
            onPay = { },
            onSelect = { _: PbPayType -> }
        )
        InputDlg(
            title = "密码",
            tip = "请输入密码",
            hint = "",
            onCancel = { },
            onConfirm = { _: String -> }
        )
    }

    /**
     * dlgsColumnContent is read only when this lambda runs, so the order of the two fields does
     * not affect it.
     */
    @JvmField
    val dlgsPreview: @Composable () -> Unit = {
        SpaceColumn(content = dlgsColumnContent)
    }

}
