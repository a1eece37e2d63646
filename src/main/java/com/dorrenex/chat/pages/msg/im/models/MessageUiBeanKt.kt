/*
 * Turns a decoded payload into a UI message: toMessage maps the payload status to a MessageState
 * and wraps everything in MessageDetail, then makeMessage picks the subclass by msgType.
 * makeEmptyMessage builds a completed placeholder text message on top of emptyMessageDetail.
 */
@file:JvmName("MessageUiBeanKt")

package com.dorrenex.chat.pages.msg.im.models

import com.dorrenex.chat.data.pbs.WkMsgPayload.WkMsgContent
import com.dorrenex.chat.shared.MsgConst
import io.modifier.core.comm.utils.JSON

@Suppress("NewApi")
fun WkMsgContent.toMessage(): MessageUiBean {
    val detail = MessageDetail(
        channelId = channelId,
        channelType = channelType,
        fromWkUid = fromWkUid,
        serverMid = serverMid,
        serverSeq = serverSeq,
        state = when {
            status == MsgConst.MsgStatus.sendSuccess -> {
                MessageState.Completed
            }

            status == MsgConst.MsgStatus.sendFail -> {
                // A blank failure reason falls back to a fixed default text, so SendFailed.reason
                // is never blank.
                val reason = failedReason.ifBlank { "发送失败" }
                MessageState.SendFailed(
                    reason = reason,
                    reasonCode = failedReasonCode
                )
            }

            else -> {
                MessageState.Sending
            }
        },
        decodeAppMsg = this
    )

    return makeMessage(detail, this)
}

private fun makeMessage(
    messageDetail: MessageDetail,
    decodeAppMsg: WkMsgContent
): MessageUiBean {
    return when (decodeAppMsg.msgType) {
        MsgConst.MsgType.image -> {
            // Image and audio content must hold JSON matching the element type; other types use
            // content as plain text.
            val imageElement = JSON.decodeFromString<ImageMessageUiBean.ImageElement>(decodeAppMsg.content)
            ImageMessageUiBean(messageDetail, imageElement)
        }

        MsgConst.MsgType.audio -> {
            val audioElement = JSON.decodeFromString<AudioMessageUiBean.AudioElement>(decodeAppMsg.content)
            AudioMessageUiBean(messageDetail, audioElement)
        }

        // Red packets and gifts reuse content as the display text or name and take the amount from
        // candyPoint.
        MsgConst.MsgType.redPacket -> {
            RedPacketMessageUiBean(
                messageDetail,
                text = decodeAppMsg.content,
                candyNum = decodeAppMsg.candyPoint
            )
        }

        MsgConst.MsgType.gift -> {
            GiftMessageUiBean(
                messageDetail,
                name = decodeAppMsg.content,
                candyNum = decodeAppMsg.candyPoint
            )
        }

        MsgConst.MsgType.wechatCard -> {
            WechatCardMessageUiBean(
                messageDetail = messageDetail,
                text = decodeAppMsg.content,
                wechat = decodeAppMsg.wechatId
            )
        }

        else -> {
            TextMessageUiBean(messageDetail, decodeAppMsg.content)
        }
    }
}


fun makeEmptyMessage(text: String = ""): MessageUiBean {
    // Both the payload status and the state mark the placeholder as completed, so it never renders
    // as pending or failed.
    val decodeAppMsg = WkMsgContent(content = text, status = MsgConst.MsgStatus.sendSuccess)
    val detail = emptyMessageDetail().copy(
        state = MessageState.Completed,
        decodeAppMsg = decodeAppMsg,
    )
    return TextMessageUiBean(detail, decodeAppMsg.content)
}

/**
 * Blank ids and serverSeq 0 mean isFirstMessage is false and msgId falls back to the payload's
 * clientMid.
 */
internal fun emptyMessageDetail() =
    MessageDetail(
        channelId = "",
        channelType = 0,
        fromWkUid = "",
        serverMid = "",
        serverSeq = 0,
        state = MessageState.Completed,
        decodeAppMsg = WkMsgContent()
    )
