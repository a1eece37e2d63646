package io.modifier.wukong.easysdk.model

import kotlinx.serialization.Serializable

/**
 * All flags default to false, so missing fields mean disabled.
 */
@Serializable
data class SettingFlags(
    val receipt: Boolean = false,  // 是否开启回执 1:开启 0:不开启
    val stream: Boolean = false,   // 是否是stream消息 1:是 0:否
    val topic: Boolean = false     // 是否有topic 1:是 0:否
)
