/*
 * Small internal helpers that run a block only when a list is non-empty or a condition holds, and
 * that close a Closeable while discarding errors.
 */
package com.dorrenex.chat.basic.emo.core

import java.io.Closeable

internal inline fun <T> List<T>.runIfNotEmpty(block: List<T>.() -> Unit) {
    if (isNotEmpty()) {
        block()
    }
}

/**
 * The block must return the receiver's type; runIf(false) returns this unchanged.
 */
internal inline fun <T> T.runIf(condition: Boolean, block: T.() -> T): T {
    return if (condition) block() else this
}

/**
 * Catches Throwable, so even Errors thrown by close are discarded.
 */
internal fun Closeable.closeQuietly() {
    try {
        close()
    } catch (_: Throwable) {
        // ignore
    }
}
