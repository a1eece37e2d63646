/*
 * Defines two themed button composables. AppBtn builds a rounded, colored button with optional
 * fixed height and horizontal padding, choosing app or gray colors from filled. TextBtn shows only
 * styled text. Both send onClick through throttleClick and lay their content out in CenterBox.
 */
package com.dorrenex.chat.basic.compose.widget.comm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.size
import io.modifier.core.ui.theme.weight

import io.modifier.core.ui.ext.throttleClick

@Composable
fun AppBtn(
    text: String,
    modifier: Modifier = Modifier,
    height: Int = 52,
    filled: Boolean = true,
    textColor: Color = AppThemeHolder.colors.onAppColor,
    color: Color = AppThemeHolder.colors.appColor,
    grayTextColor: Color = AppThemeHolder.colors.onGrayContainer,
    grayColor: Color = AppThemeHolder.colors.grayContainer,
    radius: Number = 12,
    padding: Number = 16,
    onClick: () -> Unit,
) {
    // radius accepts any Number, such as 12 or 12.5f, and becomes float dp; the same shape is used
    // for both background and clip.
    val shape: Shape = RoundedCornerShape(radius.toFloat().dp)
    var mod: Modifier = modifier
    // A height of 0 or less adds no fixed height.
    if (height > 0) {
        mod = mod.height(height.dp)
    }
    // Padding is horizontal only; 16 gives 16.dp on each side and 0.dp vertically. Because it
    // comes before background, the colored shape is drawn inside that padding.
    if (padding.toFloat() > 0) {
        mod = mod.padding(horizontal = padding.toFloat().dp, vertical = 0.dp)
    }
    // Unfilled buttons fall back to the gray container colors
    mod = mod.background(
        color = if (filled) color else grayColor,
        shape = shape
    ).clip(shape)
    CenterBox(
        mod.throttleClick(onClick = onClick),
    ) {
        // The text color also follows filled, with a fixed size of 16 and weight of 700.
        Text(
            text = text,
            style = AppThemeHolder.textStyle.default.size(16).weight(700).copy(
                color = if (filled) textColor else grayTextColor
            ),
        )
    }
}

@Composable
fun TextBtn(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: Int = 16,
    fontWeight: Int = 400,
    color: Color = AppThemeHolder.colors.appColor,
    onClick: () -> Unit,
) {
    // Only the caller's modifier plus throttleClick is used here, with no background, height or
    // padding.
    CenterBox(
        modifier.throttleClick(onClick = onClick),
    ) {
        Text(
            text = text,
            style = AppThemeHolder.textStyle.default.size(fontSize).weight(fontWeight).copy(
                color = color
            )
        )
    }
}

@Preview
@Composable
private fun PreviewBtns() {
    AppTheme {
    }
}

/**
 * The light and dark previews both call the same PreviewBtns.
 */
@Preview(name = "light")
@Composable
private fun PreviewLightBtns() {
    PreviewBtns()
}

@Preview(name = "dark")
@Composable
private fun PreviewDarkBtns() {
    PreviewBtns()
}
