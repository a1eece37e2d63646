package com.dorrenex.chat.nav


/**
 * Exposes the library's defaultContentKey as a plain (Any) -> Any value.
 */
private fun DefaultContentKey(): (Any) -> Any = { it.toString() } // navigation3's defaultContentKey (internal)
