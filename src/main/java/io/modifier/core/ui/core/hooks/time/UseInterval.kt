package io.modifier.core.ui.core.hooks.time

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

class IntervalOptions internal constructor() {
    var period: Duration = 1.seconds
}

/**
 * While [isRunning], calls [block] once every period (the first call one period after it starts).
 * The latest [block] passed is the one called.
 */
@Composable
fun useInterval(options: IntervalOptions.() -> Unit, isRunning: Boolean, block: () -> Unit) {
    val period = remember { IntervalOptions().apply(options).period }
    val currentBlock by rememberUpdatedState(block)
    LaunchedEffect(isRunning, period) {
        while (isRunning) {
            delay(period)
            currentBlock()
        }
    }
}

class TimestampOptions internal constructor() {
    var interval: Duration = 1.seconds
    var callback: (Long) -> Unit = {}
}

class TimestampHolder internal constructor() {
    internal var paused by mutableStateOf(false)

    fun pause() {
        paused = true
    }
}

/**
 * Hands the current epoch milliseconds to the options' callback every interval, starting at once,
 * until [TimestampHolder.pause] is called.
 */
@Composable
fun useTimestamp(options: TimestampOptions.() -> Unit): TimestampHolder {
    val opts = remember { TimestampOptions().apply(options) }
    val holder = remember { TimestampHolder() }
    LaunchedEffect(holder.paused) {
        while (!holder.paused) {
            opts.callback(Clock.System.now().toEpochMilliseconds())
            delay(opts.interval)
        }
    }
    return holder
}
