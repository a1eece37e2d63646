/*
 * Mirrors the protobuf candy-use enum as plain Int values and maps them to Chinese display labels.
 * Each value is read from the generated enum when this object initializes, so it matches whatever
 * the protobuf type defines.
 */
package com.dorrenex.chat.shared

import io.modifier.kmp.chat.pb.PbCandyUseType

object CandyUseType {
    val unknown: Int = PbCandyUseType.candyUseUnknown.value //未知用途
    val exchangeVip: Int = PbCandyUseType.candyUseExchangeVip.value //兑换vip
    val redPacket: Int = PbCandyUseType.candyUseRedPacket.value //红包
    val viewAlbum: Int = PbCandyUseType.candyUseViewAlbum.value //查看相册
    val viewWechat: Int = PbCandyUseType.candyUseViewWechat.value //查看微信
    val recharge: Int = PbCandyUseType.candyUseRecharge.value //充值
    val gift: Int = PbCandyUseType.candyUseGift.value //礼物
    val taskComment: Int = PbCandyUseType.candyUseTaskComment.value //任务评论
    val taskReject: Int = PbCandyUseType.candyUseTaskReject.value //任务拒绝
    val taskAdd: Int = PbCandyUseType.candyUseTaskAdd.value //任务发布

    /**
     * The branches are equality checks against the enum-derived values, tried top to bottom. Any
     * Int with no branch reaches else and gets the same label as unknown.
     */
    fun useTypeStr(useType: Int): String {
        return when (useType) {
            unknown -> "未知"
            exchangeVip -> "兑换vip"
            redPacket -> "发红包"
            viewAlbum -> "看相册"
            viewWechat -> "看微信"
            recharge -> "充值"
            gift -> "发礼物"
            taskComment -> "任务评论"
            taskReject -> "任务拒绝"
            taskAdd -> "任务发布"
            else -> "未知"
        }
    }
}
