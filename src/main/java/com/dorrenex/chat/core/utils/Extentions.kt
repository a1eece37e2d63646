/*
 * Adds small extension helpers: a Compose modifier that handles clicks with no press indication,
 * Boolean-to-label and nullable-Boolean checks, and conversions from float geometry types to
 * integer ones by rounding.
 */
package com.dorrenex.chat.core.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

fun Modifier.clickableWithoutRipple(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier =
    this.composed {
        // remember has to run in a composition, so composed gives each modified element its own
        // interaction source that lives across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // A null indication keeps click handling but draws no ripple or other press feedback.
        clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = onClick,
        )
    }

fun Boolean.format(trueLabel: String = "是", falseLabel: String = "否"): String {
    return if (this) trueLabel else falseLabel
}

/**
 * Both null and false give false.
 */
fun Boolean?.isTrue(): Boolean {
    return this == true
}

/**
 * roundToInt rounds to the nearest integer, so 1.5 becomes 2, and it throws on NaN.
 */
fun Offset.toIntOffset() = IntOffset(x.roundToInt(), y.roundToInt())

fun Size.toIntSize() = IntSize(width.roundToInt(), height.roundToInt())
