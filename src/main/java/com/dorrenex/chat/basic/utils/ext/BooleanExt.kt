/*
 * Declares a sealed base type that is covariant in its type parameter T.
 */
package com.dorrenex.chat.basic.utils.ext

sealed class BooleanExt<out T>
