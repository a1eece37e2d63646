/*
 * Compose buttons that wrap a text label or an image in a themed, clickable shape. Most of them
 * build a Box whose modifier chain applies outer horizontal padding, sets width and height, clips
 * to the theme's rounded shape, draws a border or background, attaches a throttled click and then
 * adds inner padding. The order of that chain matters: padding placed before the clip and click
 * stays outside the drawn shape and the touch area, while padding placed after the click sits
 * inside both. Colours, shapes, gaps and text styles all come from AppThemeHolder, and BtnText
 * passes its arguments on to WeButton.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.theme.onAppColor
import io.modifier.core.ui.theme.size
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.core.ui.components.button.ButtonSize
import com.dorrenex.chat.core.ui.components.button.ButtonType
import com.dorrenex.chat.core.ui.components.button.WeButton
import com.dorrenex.chat.res.KmpRes

/**
 * Chooses the black or gray next-arrow drawable from the flag. Its click has no ripple and, unlike
 * the boxed buttons below, is not throttled.
 */
@Composable
fun BtnImgNext(black: Boolean, onClick: () -> Unit) {
    ImgRes(
        if (black) KmpRes.drawable.svg_btn_next_black else KmpRes.drawable.svg_btn_next_gray,
        modifier = Modifier
            .noRippleClickable { onClick() }
    )
}

/**
 * Forwards its arguments to WeButton with the type fixed to PLAIN and the size to SMALL. A null
 * onClick is passed through unchanged.
 */
@Composable
fun BtnText(
    text: String,
    modifier: Modifier = Modifier,
    outline: Boolean = false,
    loading: Boolean = false,
    onClick: (() -> Unit)? = null,
) = WeButton(
    text = text,
    modifier = modifier,
    type = ButtonType.PLAIN,
    size = ButtonSize.SMALL,
    outline = outline,
    loading = loading,
    onClick = onClick
)

@Composable
fun BtnGrayStroke(
    text: String,
    fullWidth: Boolean = true,
    gap: Dp = AppThemeHolder.config.gap,
    textSize: Int = 14,
    onClick: () -> Unit
) {
    // The outer gap is applied before the size, clip and border, so it stays outside the outline
    // and the touch area. With fullWidth true the box is 48dp tall and fills the width; with false
    // it is 30dp tall and only as wide as its text. No enabled flag is given to throttleClick.
    Box(
        modifier = Modifier
            .padding(horizontal = gap)
            .run { if (fullWidth) fillMaxWidth() else this }
            .height(if (fullWidth) 48.dp else 30.dp)
            .clip(AppThemeHolder.config.round)
            .border(1.dp, AppThemeHolder.colors.gray, AppThemeHolder.config.round)
            .throttleClick {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        Text(text, style = AppThemeHolder.textStyle.default.size(textSize).color(AppThemeHolder.colors.txtGray))
    }
}

@Composable
fun BtnGoldenStroke(
    text: String,
    fullWidth: Boolean = true,
    gap: Dp = AppThemeHolder.config.gap,
    innerGap: Dp = AppThemeHolder.config.gap,
    onClick: () -> Unit
) {
    // The innerGap padding comes after throttleClick, so it widens the outlined, clickable box
    // around the text, which shows most when fullWidth is false.
    Box(
        modifier = Modifier
            .padding(horizontal = gap)
            .run { if (fullWidth) fillMaxWidth() else this }
            .height(if (fullWidth) 48.dp else 30.dp)
            .clip(AppThemeHolder.config.round)
            .border(1.dp, AppThemeHolder.colors.onAppColor, AppThemeHolder.config.round)
            .throttleClick {
                onClick()
            }
            .padding(horizontal = innerGap),
        contentAlignment = Alignment.Center
    ) {
        Text(text, style = AppThemeHolder.textStyle.btn.color(AppThemeHolder.colors.onAppColor))
    }
}

@Composable
fun BtnGolden(
    text: String,
    fullWidth: Boolean = true,
    gap: Dp = AppThemeHolder.config.gap,
    innerGap: Dp = AppThemeHolder.config.gap,
    enable: Boolean = true,
    onClick: () -> Unit
) {
    // When enable is false, the fill drops to 60% alpha and throttleClick is turned off, so the
    // faded look and the ignored taps always go together. The label is drawn in the surface colour
    // on the onAppColor fill.
    Box(
        modifier = Modifier
            .padding(horizontal = gap)
            .run { if (fullWidth) fillMaxWidth() else this }
            .height(if (fullWidth) 48.dp else 30.dp)
            .clip(AppThemeHolder.config.round)
            .background(AppThemeHolder.colors.onAppColor.copy(if (enable) 1f else 0.6f))
            .throttleClick(enabled = enable) {
                onClick()
            }
            .padding(horizontal = innerGap),
        contentAlignment = Alignment.Center
    ) {
        Text(text, style = AppThemeHolder.textStyle.btn.color(AppThemeHolder.colors.surface))
    }
}

@Composable
fun BtnBlack(
    text: String,
    fullWidth: Boolean = true,
    gap: Dp = AppThemeHolder.config.gap,
    innerGap: Dp = AppThemeHolder.config.gap,
    verticalGap: Dp = 0.dp,
    textSize: Int = 14,
    enable: Boolean = true,
    onClick: () -> Unit
) {
    // The value of verticalGap picks the height. At 0.dp the box gets a fixed 48dp or 30dp height.
    // Any other value, say 8.dp, removes the fixed height, wraps the content and adds 8dp of
    // padding above and below inside the clickable area. The two run blocks never both change the
    // chain.
    Box(
        modifier = Modifier
            .padding(horizontal = gap)
            .run { if (fullWidth) fillMaxWidth() else this }
            .run { if (verticalGap == 0.dp) height(if (fullWidth) 48.dp else 30.dp) else this }
            .run { if (verticalGap != 0.dp) wrapContentHeight() else this }
            .clip(AppThemeHolder.config.round)
            .background(AppThemeHolder.colors.appColor.copy(if (enable) 1f else 0.6f))
            .throttleClick(enabled = enable) {
                onClick()
            }
            .padding(horizontal = innerGap, vertical = verticalGap),
        contentAlignment = Alignment.Center
    ) {
        Text(text, style = AppThemeHolder.textStyle.default.size(textSize).onAppColor())
    }
}

/**
 * Always 30dp tall and never fills the width. Clicks work only when enable is true and event is
 * non-null, but the 0.55 alpha dimming depends on enable alone.
 */
@Composable
fun BtnBlackSize(
    text: String,
    textSize: Int = 16,
    gap: Dp = AppThemeHolder.config.gap,
    innerGap: Dp = AppThemeHolder.config.gap,
    enable: Boolean = true,
    event: (() -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .padding(horizontal = gap)
            .height(30.dp)
            .clip(AppThemeHolder.config.round)
            .background(AppThemeHolder.colors.appColor.copy(if (enable) 1f else 0.55f))
            .throttleClick(enabled = enable && event != null) {
                event?.invoke()
            }
            .padding(horizontal = innerGap),
        contentAlignment = Alignment.Center
    ) {
        Text(text, style = AppThemeHolder.textStyle.btn.onAppColor().size(textSize))
    }
}

@Composable
fun BtnError(
    text: String,
    gap: Dp = AppThemeHolder.config.gap,
    event: (() -> Unit)? = null
) {
    // Always full width and 48dp tall on the theme's error colour. A null event turns off clicking
    // without changing how the button looks.
    Box(
        modifier = Modifier
            .padding(horizontal = gap)
            .fillMaxWidth()
            .height(48.dp)
            .clip(AppThemeHolder.config.round)
            .background(AppThemeHolder.colors.error)
            .throttleClick(enabled = event != null) {
                event?.invoke()
            },
        contentAlignment = Alignment.Center
    ) {
        Text(text, style = AppThemeHolder.textStyle.btn.onAppColor())
    }
}
