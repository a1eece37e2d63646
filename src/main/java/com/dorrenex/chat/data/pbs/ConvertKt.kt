/*
 * Maps network protobuf types to local Room entities and back: user info in both directions field
 * by field, message content in both directions, and a conversation sync item into a channel row.
 * The message mappings keep client and server ids in one msgId column. They are told apart again
 * on read by SharedHelper.isClientMid. chatChannelEntity reuses that read path, from entity to
 * content to message, to fill the channel's last-message columns from the same detail fields a
 * displayed message uses.
 */
package com.dorrenex.chat.data.pbs

import com.dorrenex.chat.data.local.db.chatChannel.ChatChannelEntity
import com.dorrenex.chat.data.local.db.msg.MsgEntity
import com.dorrenex.chat.data.local.db.user.UserEntity
import com.dorrenex.chat.pages.msg.im.models.makeEmptyLastMessage
import com.dorrenex.chat.pages.msg.im.models.toMessage
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.kmp.chat.pb.PbUserInfoResp
import io.modifier.kmp.chat.pb.PbWkConvSyncRespItem

/**
 * Copies each PbUserInfoResp field one to one, and uid becomes id. A field added to either type
 * must also be added here and in toPbUserInfoResp, or it is lost on a round trip.
 */
fun userEntity(pbUserInfoResp: PbUserInfoResp): UserEntity {
    return UserEntity(
        id = pbUserInfoResp.uid,
        gender = pbUserInfoResp.gender,
        nickname = pbUserInfoResp.nickname,
        avatar = pbUserInfoResp.avatar,
        signature = pbUserInfoResp.signature,
        birthMs = pbUserInfoResp.birthMs,
        location = pbUserInfoResp.location,
        bodyType = pbUserInfoResp.bodyType,
        seekType = pbUserInfoResp.seekType,
        firstDateType = pbUserInfoResp.firstDateType,
        traitsType = pbUserInfoResp.traitsType,
        wantBodyType = pbUserInfoResp.wantBodyType,
        height = pbUserInfoResp.height,
        isRealAuth = pbUserInfoResp.isRealAuth,
        isPayFee = pbUserInfoResp.isPayFee,
        vipExpireMs = pbUserInfoResp.vipExpireMs,
        job = pbUserInfoResp.job,
        educationStr = pbUserInfoResp.educationStr,
        wechat = pbUserInfoResp.wechat,
        hideWechat = pbUserInfoResp.hideWechat,
        candy = pbUserInfoResp.candy,
        underAvatar = pbUserInfoResp.underAvatar,
        underNickname = pbUserInfoResp.underNickname,
        underSignature = pbUserInfoResp.underSignature,
        underJob = pbUserInfoResp.underJob,
        underWechat = pbUserInfoResp.underWechat,
        lastActiveDesc = pbUserInfoResp.lastActiveDesc,
        isHeart = pbUserInfoResp.isHeart,
        isBlack = pbUserInfoResp.isBlack,
        minAge = pbUserInfoResp.minAge,
        maxAge = pbUserInfoResp.maxAge,
        minHeight = pbUserInfoResp.minHeight,
        maxHeight = pbUserInfoResp.maxHeight,
        knowSource = pbUserInfoResp.knowSource
    )
}

/**
 * Inverse of userEntity: id goes back to uid and every other field keeps its name.
 */
fun UserEntity.toPbUserInfoResp(): PbUserInfoResp {
    return PbUserInfoResp(
        uid = id,
        gender = gender,
        nickname = nickname,
        avatar = avatar,
        signature = signature,
        birthMs = birthMs,
        location = location,
        bodyType = bodyType,
        seekType = seekType,
        firstDateType = firstDateType,
        traitsType = traitsType,
        wantBodyType = wantBodyType,
        height = height,
        isRealAuth = isRealAuth,
        isPayFee = isPayFee,
        vipExpireMs = vipExpireMs,
        job = job,
        educationStr = educationStr,
        wechat = wechat,
        hideWechat = hideWechat,
        candy = candy,
        underAvatar = underAvatar,
        underNickname = underNickname,
        underSignature = underSignature,
        underJob = underJob,
        underWechat = underWechat,
        lastActiveDesc = lastActiveDesc,
        isHeart = isHeart,
        isBlack = isBlack,
        minAge = minAge,
        maxAge = maxAge,
        minHeight = minHeight,
        maxHeight = maxHeight,
        knowSource = knowSource
    )
}

/**
 * Only serverMid is written to msgId and clientMid is not read, so a row built here holds the
 * server id, or an empty msgId when serverMid is empty.
 */
fun msgEntity(wkMsgContent: WkMsgPayload.WkMsgContent): MsgEntity {
    return MsgEntity(
        channelId = wkMsgContent.channelId,
        channelType = wkMsgContent.channelType,
        fromWkUid = wkMsgContent.fromWkUid,
        msgType = wkMsgContent.msgType,
        content = wkMsgContent.content,
        candyPoint = wkMsgContent.candyPoint,
        wechatId = wkMsgContent.wechatId,
        msgId = wkMsgContent.serverMid,
        msgMs = wkMsgContent.msgMs,
        serverSeq = wkMsgContent.serverSeq,
        status = wkMsgContent.status,
        failedReason = wkMsgContent.failedReason
    )
}

fun MsgEntity.toWkMsgContent(): WkMsgPayload.WkMsgContent {
    // Decides which id field msgId fills. Example: if isClientMid(msgId) is true, clientMid is
    // msgId and serverMid is ""; otherwise clientMid is "" and serverMid is msgId.
    val isClientMid = SharedHelper.isClientMid(this.msgId)
    return WkMsgPayload.WkMsgContent(
        channelId = channelId,
        channelType = channelType,
        fromWkUid = fromWkUid,
        clientMid = if (isClientMid) this.msgId else "",
        status = this.status,
        failedReason = this.failedReason,
        msgType = msgType,
        content = content,
        candyPoint = candyPoint,
        wechatId = wechatId,
        serverMid = if (isClientMid) "" else this.msgId,
        serverSeq = serverSeq,
        msgMs = msgMs
    )
}

fun chatChannelEntity(pb: PbWkConvSyncRespItem): ChatChannelEntity {
    // The last element of recents is used as the latest message. An empty list falls back to
    // makeEmptyLastMessage, so every last-message column still gets a value.
    val message = pb.recents.lastOrNull()
    // Going through toWkMsgContent applies the same client/server id split as for stored rows
    // before toMessage produces the detail read below.
    val lastMsg = message?.toWkMsgContent()?.toMessage()
        ?: makeEmptyLastMessage()
    return ChatChannelEntity(
        channelId = pb.channelId,
        channelType = pb.channelType,
        unreadCount = pb.unread,
        lastMid = lastMsg.detail.serverMid,
        lastMsgSeq = lastMsg.detail.serverSeq,
        lastMsgType = lastMsg.detail.msgType,
        lastMsgContent = lastMsg.detail.msgContent,
        lastMsgTime = lastMsg.detail.showMs,
    )
}
