package com.dorrenex.chat.nav

import androidx.navigation3.runtime.defaultContentKey

/**
 * Exposes the library's defaultContentKey as a plain (Any) -> Any value.
 */
private fun DefaultContentKey(): (Any) -> Any = ::defaultContentKey
