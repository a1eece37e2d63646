package io.modifier.core.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles of the theme. Each read builds a new value; an implementation overrides only what
 * differs.
 */
interface FontSizeStyle {
    val title get() = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Medium)
}
