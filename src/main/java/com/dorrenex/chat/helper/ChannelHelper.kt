/*
 * Channel checks that lowercase ChannelHelper's channel before comparing with a fixed name, so
 * "OPPO" or "Oppo" both make isOppo true.
 */
package com.dorrenex.chat.helper

import com.dorrenex.chat.platform.ChannelHelper

fun ChannelHelper.isOppo(): Boolean {
    return channel.lowercase() == "oppo"
}

fun ChannelHelper.isVivo(): Boolean {
    return channel.lowercase() == "vivo"
}

fun ChannelHelper.isHuawei(): Boolean {
    return channel.lowercase() == "huawei"
}

fun ChannelHelper.isXiaomi(): Boolean {
    return channel.lowercase() == "xiaomi"
}
