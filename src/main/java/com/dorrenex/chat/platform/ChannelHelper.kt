/*
 * Reads the app channel from the application context on each access.
 */
package com.dorrenex.chat.platform

import com.dorrenex.chat.basic.utils.getChannel

import io.modifier.core.comm.context.AppContext

object ChannelHelper {
    fun getChannel(): String = AppContext.context.getChannel()

    /**
     * JvmName avoids a JVM signature clash between this getter and getChannel().
     */
    val channel: String @JvmName("channel") get() = getChannel()
}
