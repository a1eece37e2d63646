/*
 * Runs an event only if more than timeout milliseconds have passed since the last run; calls in
 * between are dropped.
 */
package com.dorrenex.chat.basic.compose.widget

import kotlin.time.Clock

class ThrottleHandler(private val timeout: Int = 200) {
    private var last = 0L

    fun process(event: () -> Unit) {
        val now = Clock.System.now().toEpochMilliseconds()
        if ((now - last) > timeout) {
            event()
            last = now
        }
    }
}
