/*
 * Builds a clip shape with a flat top and a quadratic-curve bottom edge, whose ends drop and whose
 * bulge shifts right as animateValue grows.
 */
package com.dorrenex.chat.comm

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

private class BezierShape(private val animateValue: Float) : Shape {

    private val path = Path()

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // The single Path field is reused by every call, so it is cleared first.
        path.reset()
        val width = size.width
        val height = size.height
        val hBase = height / 7f
        // At animateValue 0 the right end sits at 5/7 of the height and the left at 25/49, with
        // the control at mid-width; at 1 they reach full height and 5/7, with the control at three
        // quarters.
        val hSt = 5 * hBase + 2f * hBase * animateValue
        val wSt = width / 4 * animateValue
        path.lineTo(0f, hSt / 7f * 5f)
        path.quadraticTo(width / 2 + wSt, height, width, hSt)
        path.lineTo(width, 0f)
        path.lineTo(0f, 0f)
        return Outline.Generic(path)
    }

    override fun toString(): String = "BezierShape"
}
