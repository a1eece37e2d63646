/*
 * Runtime-visible class annotation that carries event settings: stickiness, channel keep-alive,
 * extra buffer size and overflow policy. By default it keeps one extra slot and drops the oldest
 * value when that slot is full.
 */
package com.dorrenex.chat.basic.emo.core

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlinx.coroutines.channels.BufferOverflow

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class EmoEventProp(
    val sticky: Boolean = false,
    val keepChannelAlive: Boolean = false,
    val extraBufferCapacity: Int = 1,
    val onBufferOverflow: BufferOverflow = BufferOverflow.DROP_OLDEST
)
