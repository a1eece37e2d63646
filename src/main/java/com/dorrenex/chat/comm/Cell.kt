/*
 * Wraps composable content in a full-width, rounded, translucent white card with a white border,
 * centering the content inside it. The card is inset by the theme gap and can be made clickable
 * through a debounced handler. The previews show three stacked cells inside the app theme.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.debouncedClickable
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox

@Composable
fun Cell(
    gap: Dp = AppThemeHolder.config.gap,
    height: Int = 0,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val round = AppThemeHolder.config.round
    val mod = Modifier
        .padding(horizontal = gap)
        .fillMaxWidth()
        .run { if (height > 0) height(height.dp) else this }
        .run { if (height == 0) wrapContentHeight() else this }
        .defaultMinSize(minHeight = 48.dp)
        .background(Color.White.copy(alpha = 0.8f), round)
        .border(2.dp, Color.White, round)
        .clip(round)
        .run {
            // The click modifier is added only when a handler is given, so cells without onClick
            // do not react to taps.
            if (onClick != null) debouncedClickable { onClick?.invoke() } else this
        }
    CenterBox(
        modifier = mod.padding(horizontal = AppThemeHolder.config.gap, vertical = 10.dp)
    ) {
        content.invoke()
    }
}

@Preview(backgroundColor = 0X2596be)
@Composable
private fun PreviewCell() {
    AppTheme {
        Column {
            Cell { Text(text = "电子设备") }
            Cell { Text(text = "type") }
            Cell { Text(text = "price") }
        }
    }
}

@Preview
@Composable
private fun PreviewLightCell() {
    // Reuses the same three-cell layout under the default preview background.
    PreviewCell()
}
