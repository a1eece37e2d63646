package com.peldetro.animate.compose.core

/**
 * Transform of an element at one keyframe, with the meaning of the graphics layer properties of the
 * same names (translation in pixels, rotation in degrees). A null property is left to the other
 * segments, or to its rest value.
 */
data class TransformProperties(
    val translationX: Float? = null,
    val translationY: Float? = null,
    val scaleX: Float? = null,
    val scaleY: Float? = null,
    val rotation: Float? = null,
    val alpha: Float? = null,
)
