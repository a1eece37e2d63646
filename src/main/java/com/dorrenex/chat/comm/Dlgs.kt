/*
 * Draws the app's shared dialog bodies in Compose: a two-button confirm dialog, a payment-method
 * picker, a text-input dialog and two single-button dialogs. The DialogState extension functions
 * at the end host these bodies through showCustom, wrapped in AppTheme, and build their button
 * callbacks. Every one of those callbacks first calls dlgDismiss on the handle that showCustom
 * passes in, and only then runs the caller's lambdas, so callers never close the dialog
 * themselves. The composables keep only local UI state, such as the chosen pay type or the typed
 * text, and hand results out through their lambda parameters. ConfirmDlgType picks default colors
 * through getColors, and explicit color arguments override them one by one.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.theme.onAppColor
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.InputWithBorder
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.core.ui.components.input.WeTextarea
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.res.Res
import io.modifier.core.platform.supportsAlipay
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.kmp.chat.pb.PbPayType
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Stateless two-button dialog. The left button is drawn as an outline in leftColor, and the right
 * button as a filled pill in the theme's appColor. The callbacks run as given with no dismissal of
 * their own, so closing the dialog is the caller's job, as showConfirmDlg does. Both buttons use
 * noRippleClickable, so a press gives no ripple feedback.
 */
@Composable
fun ConfirmDlg(
    content: AnnotatedString,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
    type: ConfirmDlgType = ConfirmDlgType.Tip,
    title: String = Res.string.tip,
    leftText: String = Res.string.cancel,
    rightText: String = Res.string.confirm,
    leftColor: Color? = null,
    rightColor: Color? = null,
    titleColor: Color? = null,
    contentColor: Color? = null,
) {
    // Explicitly passed colors take precedence over the type's defaults
    val colors = getColors(type).let {
        TipColors(
            titleColor ?: it.titleColor,
            contentColor ?: it.contentColor,
            leftColor ?: it.leftColor,
            rightColor ?: it.rightColor
        )
    }
    CenterColumn(modifier = Modifier.fillMaxWidth().clip(commCorner).background(AppThemeHolder.colors.bgColor).padding(AppThemeHolder.config.gap)) {
        V(18)
        Text(text = title, style = AppThemeHolder.textStyle.title.color(colors.titleColor))
        V(20)
        Text(
            text = content,
            modifier = Modifier.padding(horizontal = AppThemeHolder.config.gap),
            textAlign = TextAlign.Center,
            style = AppThemeHolder.textStyle.content.color(colors.contentColor),
        )
        V(30)
        CenterRow {
            H(20)
            CenterBox(
                modifier = Modifier
                    .border(1.dp, colors.leftColor, RoundedCornerShape(27.dp))
                    .noRippleClickable(onClick = onLeftClick)
                    .padding(horizontal = 20.dp, vertical = 15.dp)
            ) {
                Text(text = leftText, style = AppThemeHolder.textStyle.content.color(colors.leftColor))
            }
            HS()
            CenterBox(
                modifier = Modifier
                    .background(
                        AppThemeHolder.colors.appColor,
                        RoundedCornerShape(27.dp)
                    )
                    .noRippleClickable(onClick = onRightClick)
                    .padding(horizontal = 20.dp, vertical = 15.dp)
            ) {
                Text(text = rightText, style = AppThemeHolder.textStyle.content.color(colors.rightColor))
            }
            H(20)
        }
    }
}

/**
 * Payment picker. The methods offered depend on the platform flag supportsAlipay and on
 * wechatPayAvailable, which is null while the lookup is still running, true when the method is
 * available and false when it is not. onBuyClick gets the method shown as checked, not simply the
 * last one tapped.
 */
@Composable
fun PayDlg(
    money: Float,
    wechatPayAvailable: Boolean?,
    onCloseClick: () -> Unit,
    onBuyClick: (PbPayType) -> Unit,
) {
    val (payType, setPayType) = useState(PbPayType.payTypeAlipay)
    // Rebuilt on every recomposition, so the list follows wechatPayAvailable as it changes from
    // null to true or false. The order is fixed: Alipay first when supported, then WeChat.
    val payTypes = buildList {
        if (supportsAlipay) {
            add(PbPayType.payTypeAlipay)
        }
        if (wechatPayAvailable == true) {
            add(PbPayType.payTypeWechat)
        }
    }
    // Falls back to the first offered method when the stored choice is not in the list. For
    // example, if supportsAlipay is false and wechatPayAvailable is true, the list is
    // [payTypeWechat]; the initial Alipay choice is not in it, so WeChat is shown as checked and
    // is what the buy button sends. An empty list gives null.
    val effectivePayType = payType.takeIf(payTypes::contains) ?: payTypes.firstOrNull()
    CenterColumn(
        modifier = Modifier.fillMaxWidth()
            .clip(commCorner)
            .background(AppThemeHolder.colors.surface)
            .padding(vertical = 20.dp, horizontal = 16.dp)
    ) {
        V(10)
        CenterRow {
            HS()
            ImgRes(
                icon = KmpRes.drawable.ic_close,
                size = 15,
                onClick = onCloseClick,
            )
            H(10)

        }
        V(10)
        Text(text = "确认支付", style = AppThemeHolder.textStyle.title)
        V(30)
        CenterRow {
            Text(text = "¥", style = AppThemeHolder.textStyle.des.onAppColor())
            Text(text = money.toString(), style = AppThemeHolder.textStyle.title.size(40).onAppColor())
        }
        V(20)
        // Tapping either the whole row or its checkbox stores itemType. The icon and label pick
        // WeChat only for payTypeWechat and treat every other value as Alipay.
        payTypes.forEach { itemType ->
            CenterRow(
                modifier = Modifier.fillMaxWidth()
                    .height(52.dp)
                    .background(Color(0xFFF2F2F2))
                    .noRippleClickable(onClick = { setPayType(itemType) })
                    .padding(horizontal = 12.dp)
            ) {
                ImgRes(icon = if (itemType == PbPayType.payTypeWechat) KmpRes.drawable.wechat else KmpRes.drawable.icon_alipay, size = 30)
                H(8)
                Text(text = if (itemType == PbPayType.payTypeWechat) "微信支付" else "支付宝支付", style = AppThemeHolder.textStyle.des)
                HS()
                ImgCheckBox(effectivePayType == itemType){
                    setPayType(itemType)
                }
            }
            V(10)

        }
        V(20)
        // The buy button appears only when a method can be passed to onBuyClick, so onBuyClick never
        // receives null.
        when {
            effectivePayType != null -> BtnBlack(text = "立即购买") {
                onBuyClick(effectivePayType)
            }

            // This branch is reached only when no method is offered. With supportsAlipay false and
            // the lookup still pending (null), the loading text shows; once the lookup returns
            // false, the no-method text replaces it.
            wechatPayAvailable == null -> Text(text = "正在获取支付方式…", style = AppThemeHolder.textStyle.des)
            else -> Text(text = "当前暂无可用支付方式", style = AppThemeHolder.textStyle.des)
        }
    }

}

/**
 * Text-entry dialog. The typed text is kept locally and handed to onSure only when the confirm
 * button is pressed. The cancel button and the close icon both call onCloseClick.
 */
@Composable
fun InputDlg(
    title: String,
    hint: String,
    value: String,
    maxLength: Int = 100,
    singleLine: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    onCloseClick: () -> Unit,
    onSure: (String) -> Unit,
) {
    // value only seeds the local state. Edits go into inputValue, and that is what onSure
    // receives.
    val (inputValue, setInputValue) = useState(value)
    CenterColumn(
        modifier = Modifier.fillMaxWidth()
            .clip(commCorner)
            .background(AppThemeHolder.colors.surface)
            .padding(vertical = 20.dp, horizontal = 16.dp)
    ) {
        V(10)
        CenterRow {
            HS()
            ImgRes(
                icon = KmpRes.drawable.ic_close,
                size = 15,
                onClick = onCloseClick,
            )
            H(10)

        }
        V(10)
        Text(text = title, style = AppThemeHolder.textStyle.title)
        V(30)
        val shape = RoundedCornerShape(12.dp)
        // singleLine chooses the widget: a bordered single-line input when true, or a multi-line
        // WeTextarea when false. Both get the same shape, hint, keyboardType and maxLength.
        if (singleLine) InputWithBorder(
            value = inputValue,
            onValueChange = setInputValue,
            shape = shape,
            hint = hint,
            maxLength = maxLength,
            singleLine = singleLine,
            keyboardType = keyboardType,
        )
        else WeTextarea(
            value = inputValue,
            hint = hint,
            shape = shape,
            keyboardType = keyboardType,
            maxLength = maxLength,
            onChange = setInputValue,
        )
        V(30)
        CenterRow {
            Box(modifier = Modifier.weight(1f)) {
                BtnGoldenStroke("取消", onClick = onCloseClick)
            }
            H(15)
            Box(modifier = Modifier.weight(1f)) {
                BtnBlack(text = "确定") {
                    // The text is passed exactly as typed, with no trimming and no check for empty
                    // input, so an empty string reaches onSure unchanged.
                    onSure(inputValue)
                }
            }
        }
    }
}

/**
 * Single-button dialog with centered rich-text content. The close icon and the main button have
 * separate callbacks, and neither dismisses the dialog by itself.
 */
@Composable
fun OneBtnDlg(
    content: AnnotatedString,
    btnText: String,
    desc: String = "",
    onCloseClick: () -> Unit,
    onClick: () -> Unit,
) {
    CenterColumn(
        modifier = Modifier.fillMaxWidth()
            .clip(commCorner)
            .background(AppThemeHolder.colors.surface)
            .padding(vertical = 20.dp, horizontal = 16.dp)
    ) {
        V(10)
        CenterRow {
            HS()
            ImgRes(
                icon = KmpRes.drawable.ic_close,
                size = 15,
                onClick = onCloseClick,
            )
            H(10)

        }
        V(30)
        Text(text = content, textAlign = TextAlign.Center, style = AppThemeHolder.textStyle.title)
        V(30)
        // isNotBlank hides desc and its spacer both for the empty default and for text that is
        // only whitespace.
        if (desc.isNotBlank()) {
            Text(text = desc, textAlign = TextAlign.Center, style = AppThemeHolder.textStyle.des)
            V(30)

        }
        BtnBlack(
            text = btnText,
            onClick = onClick,
        )
        V(10)
    }
}

/**
 * Same frame as OneBtnDlg, but the caller supplies the whole body as a composable slot. That body
 * is placed between two fixed spacers above the button.
 */
@Composable
fun OneBtnCustomDlg(
    onCloseClick: () -> Unit,
    onClick: () -> Unit,
    btnText: String,
    content: @Composable () -> Unit,
) {
    CenterColumn(
        modifier = Modifier.fillMaxWidth()
            .clip(commCorner)
            .background(AppThemeHolder.colors.surface)
            .padding(vertical = 20.dp, horizontal = 16.dp)
    ) {
        V(10)
        CenterRow {
            HS()
            ImgRes(
                icon = KmpRes.drawable.ic_close,
                size = 15,
                onClick = onCloseClick,
            )
            H(10)

        }
        V(30)
        content()
        V(30)
        BtnBlack(
            text = btnText,
            onClick = onClick,
        )
        V(10)
    }
}

/**
 * Sample layout of button and icon widgets inside AppTheme, for the IDE previews below. Its click
 * handlers are empty.
 */
@Composable
private fun PreviewDlg() {
    AppTheme {
        AppThemeHolder.colors.run {
            CenterColumn(
                modifier = Modifier.width(330.dp)
                    .clip(commCorner)
                    .background(surface)
                    .padding(vertical = 20.dp, horizontal = 16.dp)
            ) {
                BtnGoldenStroke("微信登陆", innerGap = 56.dp, onClick = {})

                V(10)
                BtnBlack(text = "测试", onClick = {})
                V(10)
                Row {
                    Icon(painter = painterResource(KmpRes.drawable.wechat), contentDescription = "微信登录", modifier = Modifier.noRippleClickable {  }.size(40.dp), tint = Color.Unspecified)
                }
                V(10)
                Row {
                    Icon(painter = painterResource(KmpRes.drawable.icon_alipay), contentDescription = "支付宝登录", modifier = Modifier.noRippleClickable {  }.size(40.dp), tint = Color.Unspecified)
                }
                V(10)
                Image(painter = painterResource(KmpRes.drawable.ic_ads_bottom), contentDescription = "登陆即代表您已阅读并同意")
            }
        }
    }
}

@Preview
@Composable
private fun PreviewLightDlgs() {
    PreviewDlg()
}

@Preview
@Composable
private fun PreviewDarkDlgs() {
    PreviewDlg()
}

/**
 * Shows a single-button notice with a fixed title. Only the left button is visible, because
 * showRight is false and the right text is empty. cancelable is passed on to showCustom. Pressing
 * the button dismisses the dialog and then calls onDismiss.
 */
fun DialogState.tipDlg(
    content: String,
    cancelable: Boolean = true,
    leftText: String = "取消",
    onDismiss: () -> Unit = {}
) {
    showCustom(cancelable = cancelable) { dlg ->
        AppTheme {
            // Fully qualified because it calls the ConfirmDlg in the widget.comm package, which
            // takes showRight and a title first, not the ConfirmDlg declared in this file.
            com.dorrenex.chat.basic.compose.widget.comm.ConfirmDlg(
                "提示",
                buildAnnotatedString { append(content) },
                leftText,
                "",
                {
                    dlg.dlgDismiss()
                    onDismiss()
                },
                showRight = false,
                rightColor = AppThemeHolder.colors.appColor,
            )
        }
    }
}

/**
 * Hosts this file's ConfirmDlg. Either button dismisses the dialog, then runs that button's own
 * callback, then runs onDismiss, so onDismiss fires after both the left and the right choice. No
 * cancelable value is passed, so showCustom applies its own default.
 */
fun DialogState.showConfirmDlg(
    content: AnnotatedString,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
    type: ConfirmDlgType = ConfirmDlgType.Tip,
    title: String = Res.string.tip,
    leftText: String = Res.string.cancel,
    rightText: String = Res.string.confirm,
    leftColor: Color? = null,
    rightColor: Color? = null,
    titleColor: Color? = null,
    contentColor: Color? = null,
    onDismiss: () -> Unit = {},
) {
    // Arguments are passed by position, so their order must match ConfirmDlg's parameter list
    // exactly. In particular, the left callback must come before the right one, and the four
    // colors must follow in the order left, right, title, content.
    showCustom(content = { dlg ->
        AppTheme {
            ConfirmDlg(
                content,
                {
                    dlg.dlgDismiss()
                    onLeftClick()
                    onDismiss()
                },
                {
                    dlg.dlgDismiss()
                    onRightClick()
                    onDismiss()
                },
                type,
                title,
                leftText,
                rightText,
                leftColor,
                rightColor,
                titleColor,
                contentColor
            )
        }
    })
}

/**
 * Runs loadWechatPayAvailability inside the dialog's composition. PayDlg first sees null, which
 * shows the loading text when no other method is offered, and then sees the loaded result.
 */
fun DialogState.showPayDlg(
    money: Float,
    loadWechatPayAvailability: suspend () -> Boolean,
    onBuyClick: (PbPayType) -> Unit,
) {
    showCustom(content = { dlg ->
        val wechatPayAvailable by produceState<Boolean?>(
            initialValue = null,
            key1 = loadWechatPayAvailability,
        ) {
            // produceState starts this coroutine once per key. It would run again only if a
            // different lambda instance were passed as key1, and it is cancelled when the dialog
            // leaves composition.
            value = loadWechatPayAvailability()
        }
        AppTheme {
            // The dialog is dismissed before onBuyClick runs, so the handler sees the dialog
            // already closed.
            PayDlg(
                money = money,
                wechatPayAvailable = wechatPayAvailable,
                onCloseClick = {
                    dlg.dlgDismiss()
                },
                onBuyClick = {
                    dlg.dlgDismiss()
                    onBuyClick(it)
                },
            )
        }
    })
}

/**
 * Hosts InputDlg. Both the close action and the confirm action dismiss the dialog; only confirm
 * goes on to pass the text to onSure.
 */
fun DialogState.showInputDlg(
    title: String,
    hint: String,
    value: String,
    maxLength: Int = 100,
    singleLine: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    onSure: (String) -> Unit
) {
    // The two callbacks are positional: the first is onCloseClick and the second is onSure,
    // matching InputDlg's parameter order.
    showCustom(content = { dlg ->
        AppTheme {
            InputDlg(
                title,
                hint,
                value,
                maxLength,
                singleLine,
                keyboardType,
                {
                    dlg.dlgDismiss()
                },
                {
                    dlg.dlgDismiss()
                    onSure(it)
                },
            )
        }
    })
}

/**
 * Default colors for each dialog type. Tip and Warning differ only in the title color, txtColor
 * versus error. Both use txtGray for the content and onAppColor for both buttons.
 */
@Composable
private fun getColors(type: ConfirmDlgType) = when (type) {
    ConfirmDlgType.Tip -> TipColors(
        AppThemeHolder.colors.txtColor,
        AppThemeHolder.colors.txtGray,
        AppThemeHolder.colors.onAppColor,
        AppThemeHolder.colors.onAppColor,
    )

    ConfirmDlgType.Warning -> TipColors(
        AppThemeHolder.colors.error,
        AppThemeHolder.colors.txtGray,
        AppThemeHolder.colors.onAppColor,
        AppThemeHolder.colors.onAppColor,
    )
}
