/*
 * Debounces events: each call cancels the still-pending job, so only the last event of a burst
 * runs, timeout milliseconds after it arrives.
 */
package io.modifier.core.ui.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebounceHandler(
  private val coroutineScope: CoroutineScope,
  private val timeout: Int = 200,
) {
  private var job: Job? = null

  fun process(event: () -> Unit) {
    job?.cancel()
    job =
      coroutineScope.launch {
        delay(timeout.toLong())
        event.invoke()
      }
  }
}
