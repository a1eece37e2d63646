/*
 * Describes one option for spending candy on membership time, with its icon.
 */
package com.dorrenex.chat.pages.mine.candy

import org.jetbrains.compose.resources.DrawableResource

data class CandyUseItem(
    val iconRes: DrawableResource,//条目小图标
    val title: String,//条目标题
    val candyNum: Int,//需要支付的糖果数
    val vipMs: Long,//对应的会员时长（毫秒）
    val tag : String? =null
)
