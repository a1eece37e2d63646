package com.dorrenex.chat.comm.component

/**
 * Value holder of one burst heart; being a data class, it gets equals, hashCode and copy.
 */
internal data class BurstHeart(
    val angle: Float,
    val distance: Float
)
