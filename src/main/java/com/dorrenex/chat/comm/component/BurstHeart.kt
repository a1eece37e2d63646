package com.dorrenex.chat.comm.component

/**
 * File-private value holder; being a data class, it gets equals, hashCode and copy.
 */
private data class BurstHeart(
    val angle: Float,
    val distance: Float
)
