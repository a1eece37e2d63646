/*
 * Groups degree-to-radian conversion and the trigonometry from kotlin.math, so callers can work in
 * degrees or radians through a single object.
 */
package com.dorrenex.chat.core.utils

import kotlin.math.PI

object Math {
    /**
     * PI/180, so toRadians(180.0) returns PI.
     */
    private const val DEGREES_TO_RADIANS: Double = PI / 180.0

    fun toRadians(angdeg: Double): Double {
        return angdeg * DEGREES_TO_RADIANS
    }

    fun cos(angleRad: Double): Double = kotlin.math.cos(angleRad)

    fun sin(angleRad: Double): Double = kotlin.math.sin(angleRad)

    /**
     * This calls the object's own cos on the converted angle, so cosDeg(60.0) is about 0.5.
     */
    fun cosDeg(angleDeg: Double): Double = cos(toRadians(angleDeg))

    fun sinDeg(angleDeg: Double): Double = sin(toRadians(angleDeg))
}
