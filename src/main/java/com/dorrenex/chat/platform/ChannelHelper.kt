package com.dorrenex.chat.platform

import com.dorrenex.chat.basic.utils.getChannel

import io.modifier.core.comm.context.AppContext

/**
 * Android actual; resolves the channel from the app-wide AppContext.
 */
actual object ChannelHelper {
    actual fun getChannel(): String = getChannel(AppContext.context)
}
