package com.dorrenex.chat.basic.ext

/**
 * Covariant in T, so a BooleanExt<Nothing> fits wherever any BooleanExt<T> is expected.
 */
sealed class BooleanExt<out T>

/** The Boolean was true; [data] is what its yes-block gave. */
class Yes<out T>(val data: T) : BooleanExt<T>()

/** The Boolean was false. */
object No : BooleanExt<Nothing>()
