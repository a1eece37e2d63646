package com.dorrenex.chat.shared.beans

import io.modifier.compat.time.toDateStr
import com.dorrenex.chat.shared.CandyUseType
import kotlinx.serialization.Serializable

/**
 * 糖果返回项
 */
@Serializable
data class CandyRespItem(
    val uid: String,
    val candyId: String,
    val title: String = "",
    val candyChange: Float = 0f,
    val payToUserId: String = "",
    val fromUserId: String = "",
    val candyUseType: Int = 0,
    val createMs: Long = 0,
    val createMsStr: String = createMs.toDateStr(),
    val candyUseTypeStr: String = CandyUseType.useTypeStr(candyUseType),
)
