/*
 * Lays out the body of a confirmation dialog on a rounded background: a title, centred text, then
 * a row of one or two pill-shaped buttons. Colours, text styles and the outer padding all come
 * from AppThemeHolder. The caller can change only the text colour of the right button. Both
 * buttons are tapped through noRippleClickable, so they draw no ripple and any tap feedback is
 * left to the callbacks.
 */
package com.dorrenex.chat.basic.compose.widget.comm

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.ext.noRippleClickable
import io.modifier.core.ui.theme.color

/**
 * 确认对话框的内容：标题、居中的正文，下面左右两个按钮；[showRight] 为 false 时只有左边按钮。
 * 左边按钮描边，右边按钮以主题色为底、文字为 [rightColor]。
 */
@Composable
fun ConfirmDlg(
    title: String,
    text: AnnotatedString,
    leftText: String,
    rightText: String,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit = {},
    showRight: Boolean = true,
    rightColor: Color = AppThemeHolder.colors.onAppColor,
) {
    // The left button's border and the right button's background share this one shape, so both
    // pills have the same 27 dp corners.
    val round = RoundedCornerShape(27.dp)
    CenterColumn(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppThemeHolder.colors.bgColor)
            .padding(AppThemeHolder.config.gap)
    ) {
        V(18)
        Text(text = title, style = AppThemeHolder.textStyle.title.color(AppThemeHolder.colors.txtColor))
        V(20)
        // This padding adds AppThemeHolder.config.gap on each side on top of the column's own gap
        // padding, so the body text is inset twice as far from the edges as the title.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = AppThemeHolder.config.gap),
            textAlign = TextAlign.Center,
            style = AppThemeHolder.textStyle.content.color(AppThemeHolder.colors.txtColor),
        )
        V(30)
        CenterRow {
            H(20)
            CenterBox(
                modifier = Modifier
                    .border(1.dp, AppThemeHolder.colors.txtGray, round)
                    .noRippleClickable(onClick = onLeftClick)
                    .padding(horizontal = 20.dp, vertical = 15.dp)
            ) {
                Text(text = leftText, style = AppThemeHolder.textStyle.content.color(AppThemeHolder.colors.txtGray))
            }
            // When showRight is false, the right button and the HS() call before it are both
            // skipped. In that case onRightClick, rightText and rightColor have no effect.
            if (showRight) {
                HS()
                CenterBox(
                    modifier = Modifier
                        .background(AppThemeHolder.colors.appColor, round)
                        .noRippleClickable(onClick = onRightClick)
                        .padding(horizontal = 20.dp, vertical = 15.dp)
                ) {
                    Text(text = rightText, style = AppThemeHolder.textStyle.content.color(rightColor))
                }
            }
            H(20)
        }
    }
}
