/*
 * Wraps the Material 3 Text so that callers get the theme's content text style unless they pass
 * their own style.
 */
package com.dorrenex.chat.comm

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder

@Composable
fun Txt(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppThemeHolder.textStyle.content
) {
    Text(text, modifier, style = style)
}
