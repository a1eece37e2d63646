/*
 * Conditional scope helpers: runIf returns the block's result only when condition is true,
 * otherwise the receiver unchanged; runIfNotEmpty skips empty lists.
 */
package io.modifier.core.comm.ext

inline fun <T> T.runIf(condition: Boolean, block: T.() -> T): T {
    return if (condition) block() else this
}

inline fun <T> List<T>.runIfNotEmpty(block: List<T>.() -> Unit) {
    if (isEmpty()) {
        return
    }
    block()
}

inline fun <T> T.runIfNotNull(condition: Boolean = true, block: T.() -> T): T {
    return if (condition) block() else this
}

inline fun <T> T.then(block: T.() -> Unit) {
    block()
}
