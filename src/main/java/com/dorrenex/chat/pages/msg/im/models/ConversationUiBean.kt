package com.dorrenex.chat.pages.msg.im.models

import com.dorrenex.chat.data.pbs.age
import com.dorrenex.chat.data.pbs.vipEnable
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.pages.msg.im.chat.utils.TimeUtil

import io.modifier.kmp.chat.pb.PbUserInfoResp
import io.modifier.kmp.chat.pb.PbWkChannelType

/**
 * The profile getters read user on each access and fall back to defaults while it is null. Because
 * user is a constructor var, changing it also changes equals and hashCode.
 */
data class ConversationUiBean(
    val channel: String,
    val channelType: PbWkChannelType = PbWkChannelType.PERSONAL,
    val unreadMessageCount: Int,
    val lastMid: String = "",
    val lastSeq: Int = 0,
    val lastMsgTime: Long = 0L,
    val lastDesc: String = "",
    val isPinned: Boolean = false,
    var user: PbUserInfoResp? = null,
) {

    /**
     * Any channel type other than personal, group or visitor maps to Unknown.
     */
    val type: ConversationUiType
        get() = when (channelType) {
            PbWkChannelType.PERSONAL -> ConversationUiType.C2C
            PbWkChannelType.GROUP -> ConversationUiType.Group
            PbWkChannelType.VISITOR -> ConversationUiType.Service
            else -> ConversationUiType.Unknown
        }

    /** 头像 */
    val faceUrl: String get() = user?.avatar ?: "x"

    /** 名称 */
    val name: String get() = user?.nickname ?: "--"

    /** 年龄 */
    val age: Int get() = user.age

    /** 是否男性 */
    val isMale: Boolean get() = user?.isMan() ?: false

    /** 是否VIP */
    val vipEnable: Boolean get() = user?.vipEnable() ?: false

    /** 是否认证 */
    val realAuth: Boolean get() = user?.isRealAuth ?: false

    /** 聊天时间 */
    val chatTime: String get() = TimeUtil.toChatTime(lastMsgTime)
}

fun makeEmptyLastMessage(text: String = "") = makeEmptyMessage(text)
