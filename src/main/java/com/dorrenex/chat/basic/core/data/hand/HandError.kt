/*
 * Sealed root of error types; implementations must sit in this module and package.
 */
package com.dorrenex.chat.basic.core.data.hand

sealed interface HandError
