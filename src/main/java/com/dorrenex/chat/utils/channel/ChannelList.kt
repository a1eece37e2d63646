/*
 * Singleton holding eight string constants, each equal to its own property name.
 */
package com.dorrenex.chat.utils.channel

object ChannelList {
    val xiaomi = "xiaomi"
    val huawei = "huawei"
    val oppo = "oppo"
    val vivo = "vivo"
    val yingyongbao = "yingyongbao"
    val samsung = "samsung"
    val baidu = "baidu"
    val honor = "honor"
}
