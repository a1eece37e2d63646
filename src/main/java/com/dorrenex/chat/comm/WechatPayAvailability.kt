/*
 * Sets the produced state to whatever the supplied suspend availability loader returns.
 */
package com.dorrenex.chat.comm

import androidx.compose.runtime.ProduceStateScope

internal suspend fun ProduceStateScope<Boolean>.produceWechatPayAvailable(
    loadWechatPayAvailability: suspend () -> Boolean,
) {
    value = loadWechatPayAvailability()
}
