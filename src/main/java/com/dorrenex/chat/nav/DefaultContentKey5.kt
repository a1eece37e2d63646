package com.dorrenex.chat.nav

import androidx.navigation3.runtime.defaultContentKey

/**
 * Private to this file, so same-named helpers elsewhere never clash.
 */
private fun DefaultContentKey(): (Any) -> Any = ::defaultContentKey
