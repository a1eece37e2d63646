/*
 * Derives display values from chat protobuf messages: a beauty-certification check and a short
 * preview text for each message type.
 */
package com.dorrenex.chat.shared.pbs

import com.dorrenex.chat.shared.MsgConst
import io.modifier.kmp.chat.pb.PbBeautyStatusResp
import io.modifier.kmp.chat.pb.PbMsgItem

/**
 * 美颜认证
 */
fun PbBeautyStatusResp.isBeauty(): Boolean {
    // All five conditions must hold, and regDays > 29 means at least 30 days, so 29 fails and 30
    // passes.
    return realAuth && albumCount >= 5 && videoCount >= 1 && regDays > 29 && reportCount < 10
}

val PbMsgItem.desc: String
    get() {
        return when (msgType.value) {
            MsgConst.MsgType.text -> content
            MsgConst.MsgType.image -> "[图片]"
            MsgConst.MsgType.audio -> "[语音]"
            MsgConst.MsgType.redPacket -> "[红包]"
            MsgConst.MsgType.wechatCard -> "[微信名片]"
            MsgConst.MsgType.gift -> "[礼物]"
            else -> "[未知]"
        }
    }
