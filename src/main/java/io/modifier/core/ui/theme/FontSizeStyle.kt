/*
 * Defines the theme's text styles as interface defaults, from 12.sp for tag and note up to 20.sp
 * bold for head.
 */
package io.modifier.core.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles of the theme. Each read builds a new value; an implementation overrides only what
 * differs.
 */
interface FontSizeStyle {
    /**
     * Only fontSize is set, so weight and every other attribute stay unspecified in this style.
     */
    val default get() = TextStyle(fontSize = 14.sp)
    val head get() = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)
    val title get() = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Medium)
    val desTitle get() = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium)
    val body get() = TextStyle(fontSize = 16.sp)
    val content get() = TextStyle(fontSize = 15.sp)
    val btn get() = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val des get() = TextStyle(fontSize = 13.sp)
    val tip get() = TextStyle(fontSize = 13.sp)
    val tag get() = TextStyle(fontSize = 12.sp)
    val note get() = TextStyle(fontSize = 12.sp)
}
