package com.dorrenex.chat.nav


/**
 * Private to this file, so same-named helpers elsewhere never clash.
 */
private fun DefaultContentKey(): (Any) -> Any = { it.toString() } // navigation3's defaultContentKey (internal)
