/*
 * Debounces calls: each process call cancels the pending job and schedules the event timeout
 * milliseconds later, so only the last call of a burst runs.
 */
package com.dorrenex.chat.basic.compose.widget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebounceHandler(
    private val coroutineScope: CoroutineScope,
    private val timeout: Int = 200
) {
    private var job: Job? = null

    fun process(event: () -> Unit) {
        job?.cancel()
        job = coroutineScope.launch {
            delay(timeout.toLong())
            event()
        }
    }
}
