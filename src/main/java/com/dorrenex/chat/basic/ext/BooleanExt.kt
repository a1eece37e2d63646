package com.dorrenex.chat.basic.ext

/**
 * Covariant in T, so a BooleanExt<Nothing> fits wherever any BooleanExt<T> is expected.
 */
sealed class BooleanExt<out T>
