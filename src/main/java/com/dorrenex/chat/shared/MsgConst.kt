/*
 * Re-exposes the protobuf message type and send status values as short named constants, grouped
 * into MsgType and MsgStatus, so callers can compare raw fields without naming the generated
 * enums.
 */
package com.dorrenex.chat.shared

import io.modifier.kmp.chat.pb.PbMsgStatus
import io.modifier.kmp.chat.pb.PbMsgType

object MsgConst {
    /**
     * 消息类型
     */
    object MsgType {
        val text = PbMsgType.msgText.value
        val image = PbMsgType.msgImage.value
        val wechatCard = PbMsgType.msgWechatCard.value
        val redPacket = PbMsgType.msgRedPacket.value
        val gift = PbMsgType.msgGift.value
        val audio = PbMsgType.msgAudio.value
    }

    object MsgStatus {
        val sending = PbMsgStatus.sending.value
        val sendSuccess = PbMsgStatus.sendSuccess.value
        val sendFail = PbMsgStatus.sendFail.value
    }
}
