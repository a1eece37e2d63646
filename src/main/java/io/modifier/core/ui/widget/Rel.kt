/*
 * Small helpers for Compose code: keeping one lambda instance across recompositions, clamping
 * numbers into a range, and linear interpolation of floats and of colors channel by channel.
 */
package io.modifier.core.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import kotlin.math.max
import kotlin.math.min

@Composable
inline fun <reified T : Function<*>> rel(function: T): T {
    // With no keys, remember keeps the first lambda, so later calls return it even when a
    // different one is passed.
    return remember { function }
}

/**
 * If min exceeds max, min wins: midOf(5, 9, 3) gives max(5, 3) = 5.
 */
fun midOf(min: Int, number: Int, max: Int) = max(min, min(number, max))

fun midOf(min: Float, number: Float, max: Float) = max(min, min(number, max))

fun Float.getPercentageValue(startValue: Color, endValue: Color) = Color(
    red = getPercentageValue(startValue.red, endValue.red),
    green = getPercentageValue(startValue.green, endValue.green),
    blue = getPercentageValue(startValue.blue, endValue.blue),
    alpha = getPercentageValue(startValue.alpha, endValue.alpha)
)

/**
 * The receiver is the fraction: 0.25f between 10f and 20f gives 12.5f, and values outside 0..1
 * extrapolate.
 */
fun Float.getPercentageValue(startValue: Float, endValue: Float) =
    if (startValue == endValue) startValue else {
        ((endValue - startValue) * this) + startValue
    }
