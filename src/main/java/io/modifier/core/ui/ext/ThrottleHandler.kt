/*
 * Runs an event only when over timeout milliseconds have passed since the last event that ran;
 * others are dropped.
 */
package io.modifier.core.ui.ext

import kotlin.time.Clock

class ThrottleHandler(private val timeout: Int = 200) {
  private var last: Long = 0

  fun process(event: () -> Unit) {
    val now = Clock.System.now().toEpochMilliseconds()
    if (now - last > timeout) {
      event.invoke()
      last = now
    }
  }
}
