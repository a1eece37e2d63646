// Stand-in for Sketch 4 (not served here): size, rect and logger helpers.
package com.github.panpf.sketch.util

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.IntSize

/** A size in pixels. */
data class Size(val width: Int, val height: Int) {
    override fun toString(): String = "${width}x$height"
}

/** A rectangle in pixels; right and bottom are exclusive. */
data class Rect(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** Scales this size down, keeping its aspect ratio, so that neither side exceeds [maxSide]. */
fun Size.limitSide(maxSide: Int?): Size {
    if (maxSide == null || maxSide <= 0) return this
    val longest = maxOf(width, height)
    if (longest <= maxSide) return this
    val scale = maxSide.toFloat() / longest
    return Size((width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1))
}

fun IntSize.toSketchSize(): Size = Size(width, height)

fun String.toUri(): android.net.Uri = android.net.Uri.parse(this)

/** The size of the window the composition is shown in, in pixels. */
@Composable
fun windowContainerSize(): IntSize = LocalWindowInfo.current.containerSize

/** Writes to logcat, dropping messages below [level]. */
class Logger(val level: Level = Level.Info, private val tag: String = "Sketch") {
    enum class Level { Verbose, Debug, Info, Warn, Error }

    fun w(message: () -> String) = log(Level.Warn, message)

    private fun log(at: Level, message: () -> String) {
        if (at < level) return
        val priority = when (at) {
            Level.Verbose -> Log.VERBOSE
            Level.Debug -> Log.DEBUG
            Level.Info -> Log.INFO
            Level.Warn -> Log.WARN
            Level.Error -> Log.ERROR
        }
        Log.println(priority, tag, message())
    }
}
