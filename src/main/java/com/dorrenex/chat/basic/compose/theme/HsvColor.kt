/*
 * A plain data holder for hue, saturation and value; no ranges are checked.
 */
package com.dorrenex.chat.basic.compose.theme

data class HsvColor(
    val hue: Float,
    val saturation: Float,
    val value: Float
)
