/*
 * Draws a button as a clickable Row whose look comes from four switches. type chooses the fill and
 * text colors from the theme. outline swaps the fill for a 1dp accent border and accent text. size
 * changes corner radius, padding, font size and spinner size together. loading adds a spinner
 * before the text.
 */
package com.dorrenex.chat.core.ui.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.core.ui.components.loading.WeLoading

/** 按钮类型：主按钮（主题色底）、次要按钮（灰底主题色字） */
enum class ButtonType { PRIMARY, PLAIN }

/** 按钮尺寸 */
enum class ButtonSize { LARGE, SMALL }

/**
 * 按钮：[outline] 只描边不填底；[loading] 时在文字前转圈且不接点击；[onClick] 为 null 时按钮置灰不可点。
 */
@Composable
fun WeButton(
    text: String,
    modifier: Modifier = Modifier,
    type: ButtonType = ButtonType.PRIMARY,
    size: ButtonSize = ButtonSize.LARGE,
    outline: Boolean = false,
    loading: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    val colors = AppThemeHolder.colors
    val accent = colors.appColor
    val (container, content) = when (type) {
        ButtonType.PRIMARY -> accent to colors.onAppColor
        ButtonType.PLAIN -> colors.grayContainer to accent
    }
    val shape = RoundedCornerShape(if (size == ButtonSize.LARGE) 8.dp else 6.dp)
    // Clicks need both a handler and loading off. Loading blocks clicks but keeps full opacity;
    // only a null onClick lowers alpha to 0.5.
    val enabled = onClick != null && !loading
    // clip comes before the border or background and before clickable. This keeps the fill and the
    // press ripple inside the rounded shape.
    Row(
        modifier = modifier
            .clip(shape)
            .then(
                if (outline) Modifier.border(BorderStroke(1.dp, accent), shape)
                else Modifier.background(container, shape)
            )
            .clickable(enabled = enabled) { onClick?.invoke() }
            .alpha(if (onClick == null) 0.5f else 1f)
            .padding(
                horizontal = if (size == ButtonSize.LARGE) 24.dp else 12.dp,
                vertical = if (size == ButtonSize.LARGE) 12.dp else 6.dp,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When outlined, the text is always accent, so PRIMARY and PLAIN look the same.
        val textColor = if (outline) accent else content
        if (loading) {
            // The spinner uses the text color. Its size follows the button size: 16dp for LARGE,
            // 12dp for SMALL.
            WeLoading(size = if (size == ButtonSize.LARGE) 16.dp else 12.dp, color = textColor)
            Spacer(Modifier.width(6.dp))
        }
        Text(
            text = text,
            color = textColor,
            fontSize = if (size == ButtonSize.LARGE) 17.sp else 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
