/*
 * Gives the 2D geometry for drawing: it turns polar coordinates into points and finds positions
 * along a quadratic Bezier arc between two offsets.
 */
package com.dorrenex.chat.core.utils

import androidx.compose.ui.geometry.Offset
import kotlin.math.cos
import kotlin.math.sin

/**
 * The angle is measured from the positive x axis, and y grows downward on screen.
 */
fun polarToCartesian(center: Offset, radius: Float, angleRadians: Double): Pair<Float, Float> {
    val x = center.x + (radius * cos(angleRadians)).toFloat()
    val y = center.y + (radius * sin(angleRadians)).toFloat()
    return Pair(x, y)
}

fun calculateBezierPath(start: Offset, end: Offset, progress: Float): Offset {
    // The control point sits midway in x and 200 px above the start, so the path bows upward.
    val control = Offset(
        x = (start.x + end.x) / 2,
        y = start.y - 200f
    )

    val x = quadraticBezier(start.x, control.x, end.x, progress)
    val y = quadraticBezier(start.y, control.y, end.y, progress)

    return Offset(x, y)
}

private fun quadraticBezier(p0: Float, p1: Float, p2: Float, t: Float): Float {
    // t=0 gives p0 and t=1 gives p2. With p0=p2=500 and p1=300, t=0.5 gives 125+150+125=400.
    val oneMinusT = 1 - t
    return (oneMinusT * oneMinusT * p0) + (2 * oneMinusT * t * p1) + (t * t * p2)
}
