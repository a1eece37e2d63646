/*
 * Sends one chat message and streams its state changes to the caller through a Channel of
 * MessageUiBean. sendMsg stamps the message with sender, client mid and timestamps, then builds a
 * call pipeline. A precondition step prepares attachment content or filters text, and a start step
 * emits and persists the sending state. The retried body uploads attachments, sends through
 * ConversationProvider and records the server result in Room, and a result step emits the final
 * state and closes the channel. The public send functions only choose the message type and
 * payload.
 */
package com.dorrenex.chat.pages.msg.im.helper

import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.db.RoomDb
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.accountForOperation
import com.dorrenex.chat.data.pbs.WkMsgPayload.WkMsgContent
import com.dorrenex.chat.pages.msg.im.helper.attachement.AttachmentHelper
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import com.dorrenex.chat.pages.msg.im.helper.provider.MessageProvider
import com.dorrenex.chat.pages.msg.im.helper.wukong.api.WuKongReason
import com.dorrenex.chat.pages.msg.im.helper.wukong.api.isSuccess
import com.dorrenex.chat.pages.msg.im.helper.wukong.api.toSendFailTip
import com.dorrenex.chat.pages.msg.im.models.AudioMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.ImageMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.MessageUiBean
import com.dorrenex.chat.pages.msg.im.models.toMessage
import com.dorrenex.chat.shared.MsgConst
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.core.comm.async.call.CoroutineCall
import io.modifier.core.comm.async.call.doOnResult
import io.modifier.core.comm.async.call.doOnStart
import io.modifier.core.comm.async.call.retry
import io.modifier.core.comm.async.call.share
import io.modifier.core.comm.async.call.withPrecondition
import io.modifier.core.comm.async.call.result.CallError
import io.modifier.core.comm.async.call.result.CallResult
import io.modifier.core.comm.async.call.retry.RetryPolicy
import io.modifier.core.comm.async.scope.UserScope
import io.modifier.core.comm.platform.logd
import io.modifier.core.comm.utils.JSON
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.utils.file.PlatformFile
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import org.koin.core.component.KoinComponent

object MsgSender : KoinComponent {

    /**
     * Read on every access, so each send uses whichever user scope is current at that moment.
     */
    private val userScope: UserScope get() = ChatCoroutineScope.userScope

    /**
     * Returns a channel of the message's successive UI states. It comes back closed and empty if
     * the account check fails; otherwise it closes after the result step, on a failure seen by
     * enqueue, or when the user scope's job completes.
     */
    private suspend fun sendMsg(
        channelId: String,
        channelType: Int,
        halfMsgItem: WkMsgContent,
        platformFile: PlatformFile? = null,
        audioDuration: Int? = null
    ): Channel<MessageUiBean> {
        val account = accountForOperation()
        val scope = userScope
        // Buffered: up to 8 unread states are held before a send suspends the pipeline.
        val resultChannel = Channel<MessageUiBean>(8)

        // ===== 前置校验 =====
        if (account == null || scope.coroutineContext[AccountSession] != account || !scope.isActive) {
            // Reached when there is no account, when the scope carries a different AccountSession,
            // or when the scope is already cancelled, as it is before any session is set.
            resultChannel.close()
            return resultChannel
        }

        // One timestamp feeds the client mid and both msgMs and clientMs, so they agree.
        val now = ConversationProvider.requireNowMs()
        val newClientMid = SharedHelper.genClientMid(now)

        // —— 绑定：作用域取消时关闭通道，防止挂起泄漏 —— //
        scope.coroutineContext[Job]?.apply {
            // Closes the channel when the scope's job ends, so a waiting collector is released
            // instead of suspending forever; closing the channel first disposes this handler so
            // the job drops it.
            invokeOnCompletion {
                resultChannel.close()
            }?.let { handle ->
                resultChannel.invokeOnClose { handle.dispose() }
            }
        }

        // A var because the precondition step replaces it with prepared or filtered content; the
        // lambdas below read it only when they run, so they see that replacement.
        var oriMsgItem = halfMsgItem.copy(
            channelId = channelId,
            channelType = channelType,
            fromWkUid = SharedHelper.getWuKongUid(account.uid),
            clientMid = newClientMid,
            msgMs = now,
            status = MsgConst.MsgStatus.sending,
            clientMs = now
        )

        // —— 业务管道 —— //
        val resultCall =
            CoroutineCall(scope) {
                // For image and audio, the content here is the JSON element stored by the
                // precondition step; it is uploaded and replaced by the upload result, while other
                // types keep their content.
                logd("发送消息 upload attachment")
                try {
                    val upMsg = when (oriMsgItem.msgType) {
                        MsgConst.MsgType.image -> {
                            val currentImageElement =
                                JSON.decodeFromString<ImageMessageUiBean.ImageElement>(
                                    oriMsgItem.content
                                )
                            // A failed upload throws, and the catch below turns that into a
                            // Failure the retry policy sees.
                            AttachmentHelper.uploadImageAttachment(
                                currentImageElement
                            ).getOrNull() ?: throw IllegalArgumentException("上传图片失败")
                        }

                        MsgConst.MsgType.audio -> {
                            val currentAudioElement =
                                JSON.decodeFromString<AudioMessageUiBean.AudioElement>(
                                    oriMsgItem.content
                                )
                            AttachmentHelper.uploadAudioAttachment(
                                currentAudioElement
                            ).getOrNull() ?: throw IllegalArgumentException("上传音频失败")
                        }

                        else -> {
                            oriMsgItem.content
                        }
                    }
                    val newMsg = oriMsgItem.copy(content = upMsg)
                    logd("发送消息 ws req")
                    // Only the content differs from oriMsgItem; the client mid passed here equals
                    // newClientMid, which the Room updates below key on.
                    val sendResult =
                        ConversationProvider.sendMsg(
                            oriMsgItem.channelId,
                            oriMsgItem.channelType,
                            oriMsgItem.clientMid,
                            newMsg
                        )
                    logd("发送消息 ws resp :$sendResult")
                    val wuKongResp =
                        sendResult?.getOrNull()
                    val sendMsg =
                        if (wuKongResp != null) {
                            logd("发送消息 wk result : $wuKongResp")
                            // Any reason that isSuccess rejects marks the message sendFail with
                            // its mapped tip and reason code; success leaves the tip empty and the
                            // code 0.
                            val reason = WuKongReason.byInt(wuKongResp.reasonCode)
                            val finalStatus =
                                if (reason.isSuccess()) MsgConst.MsgStatus.sendSuccess else MsgConst.MsgStatus.sendFail
                            // 映射失败提示
                            val computedTip =
                                if (finalStatus == MsgConst.MsgStatus.sendFail) reason.toSendFailTip() else ""
                            val computedCode =
                                if (finalStatus == MsgConst.MsgStatus.sendFail) reason.value else 0
                            val nowMs = ConversationProvider.requireNowMs()
                            // Stores the server mid, sequence and final status on the row found by
                            // channel and client mid.
                            RoomDb.get().msgDao.updateMsgServerMid(
                                msgMs = nowMs,
                                serverSeq = wuKongResp.messageSeq,
                                serverMid = wuKongResp.messageId,
                                status = finalStatus,
                                failedReason = computedTip,
                                channelId = oriMsgItem.channelId,
                                channelType = oriMsgItem.channelType,
                                clientMid = newClientMid
                            )
                            newMsg.copy(
                                msgMs = nowMs,
                                serverMid = wuKongResp.messageId,
                                serverSeq = wuKongResp.messageSeq,
                                status = finalStatus,
                                failedReason = computedTip,
                                failedReasonCode = computedCode
                            )
                        } else {
                            // With no server response only the status becomes sendFail, and this
                            // path still returns a Success result that carries sendFail rather
                            // than a Failure.
                            RoomDb.get().msgDao.updateSendStateByClientMid(
                                channelId,
                                channelType,
                                newClientMid,
                                MsgConst.MsgStatus.sendFail,
                            )
                            newMsg.copy(status = MsgConst.MsgStatus.sendFail, failedReasonCode = 0)
                        }
                    // Both the sent and the failed outcome update the conversation's last message
                    // and refresh the list.
                    ConversationProvider.dbUpdateLastMsg(sendMsg)
                    ConversationProvider.refreshConversationList()
                    val msgUiBean = sendMsg.toMessage()
                    logd("发送消息 done msgUiBean: $msgUiBean")
                    CallResult.Success(msgUiBean)
                } catch (e: Throwable) {
                    // A blank or missing exception message falls back to the default failure text.
                    CallResult.Failure(
                        CallError.GenericCallError(e.message.takeUnless { it.isNullOrBlank() }
                            ?: "发送失败")
                    )
                }
            }.retry(
                scope,
                object : RetryPolicy {
                    override fun shouldRetry(attempt: Int, callError: CallError): Boolean {
                        logd("发送消息 shouldRetry attempt: $attempt, callError: $callError")
                        // Retries while the attempt number is below 3, waiting a fixed 600 ms; a
                        // Success that carries sendFail has no CallError and never reaches this
                        // policy.
                        return attempt < 3
                    }

                    override fun retryTimeout(attempt: Int, callError: CallError): Long {
                        logd("发送消息 shouldRetry retryTimeout: $attempt, callError: $callError")
                        return 600L
                    }
                }
            ).doOnStart(
                scope
            ) {
                logd("发送消息 doOnStart")
                // Emits the sending state and persists the row that the body's Room updates later
                // find by client mid.
                resultChannel.send(oriMsgItem.toMessage())
                MessageProvider.msgDbPersistent(oriMsgItem, true)
                logd("发送消息 doOnStart done")
            }.doOnResult(
                scope
            ) {
                logd("发送消息 doOnResult : $it")
                // A Success sends the final state built by the body, which may itself carry
                // sendFail.
                when (it) {
                    is CallResult.Success -> resultChannel.send(it.value)
                    is CallResult.Failure -> {}
                }
                if (it is CallResult.Failure) {
                    val errMsg = it.value
                    // A Failure marks the row failed and emits oriMsgItem with the error text, not
                    // with any uploaded content.
                    RoomDb.get().msgDao.updateSendStateByClientMid(
                        channelId,
                        channelType,
                        newClientMid,
                        MsgConst.MsgStatus.sendFail,
                    )
                    val failItem = oriMsgItem.copy(
                        status = MsgConst.MsgStatus.sendFail,
                        failedReason = errMsg.message,
                        failedReasonCode = 0
                    ).toMessage()
                    resultChannel.send(failItem)
                }
                // Closing here ends the stream for the caller on both outcomes.
                resultChannel.close()
            }.withPrecondition(
                scope,
            ) {
                // Prepares the content: image and audio files become attachment content and text
                // is filtered; a missing file or duration throws.
                logd("发送消息 withPrecondition C")
                when (oriMsgItem.msgType) {
                    MsgConst.MsgType.image -> {
                        // The body later decodes this stored content as an ImageElement, so this
                        // step has to finish before the body runs.
                        val currentImageFile = platformFile ?: throw IllegalArgumentException("图片文件为空")
                        val imageContent = AttachmentHelper.makeImageAttachment(
                            channelId,
                            channelType,
                            currentImageFile
                        ).await().getOrThrow()
                        oriMsgItem = oriMsgItem.copy(content = imageContent)
                    }

                    MsgConst.MsgType.audio -> {
                        val currentAudioFile = platformFile ?: throw IllegalArgumentException("音频文件为空")
                        val currentDuration = audioDuration ?: throw IllegalArgumentException("音频时长为空")
                        val audioContent =
                            AttachmentHelper.makeAudioAttachment(
                                channelId,
                                channelType,
                                currentAudioFile,
                                currentDuration
                            ).await().getOrThrow()
                        oriMsgItem = oriMsgItem.copy(content = audioContent)
                    }
                    MsgConst.MsgType.text -> {

                        // Text emits its unfiltered state here, before the filter request returns.
                        resultChannel.send(oriMsgItem.toMessage())

                        val originText = oriMsgItem.content
                        val msgResource = DorrenexHttp.apiResource.sensitiveFilter(originText)
                        // A non-blank server result is used; a null response or blank text falls
                        // back to the local regex mask.
                        val filterText =
                            if (!msgResource?.resultText.isNullOrBlank()) {
                                logd("发送消息 网络敏感词过滤 : $msgResource")
                                msgResource.resultText
                            } else {
                                TextFilter.filterMessage(originText)
                            }
                        oriMsgItem = oriMsgItem.copy(content = filterText)
                    }
                }
                // Red packet, gift and WeChat card messages match no branch and pass through
                // unchanged.
                logd("发送消息 withPrecondition C done")
                return@withPrecondition CallResult.Success(Unit)
            }.doOnResult(
                scope
            ) {
                logd("发送消息 doOnResult after withPrecondition : $it")
            }

        // Shares the call with the hash of this send's client mid as its key.
        val shared = resultCall.share(
            scope,
        ) {
            logd("发送消息 share clientMid:$newClientMid")
            newClientMid.hashCode()
        }

        // Starts the pipeline. A Failure here also shows the error text as a tip; closing again
        // after the result step has closed the channel just returns false.
        shared.enqueue {
            when (it) {
                is CallResult.Failure -> {
                    val error = it.value
                    logd("发消息失败 : $error")
                    TipNotifier.notifyTipEvent(error.message)
                    resultChannel.close()
                }

                is CallResult.Success -> {}
            }
        }

        return resultChannel
    }

    suspend fun sendText(channelId: String, channelType: Int, msgStr: String): Channel<MessageUiBean> {
        // Text starts with the raw string as content; filtering happens in the precondition step.
        return sendMsg(channelId, channelType, WkMsgContent(MsgConst.MsgType.text, msgStr))
    }

    suspend fun sendImage(channelId: String, channelType: Int, imageFile: PlatformFile): Channel<MessageUiBean> {
        // No content is passed here; the precondition step builds it from the file.
        return sendMsg(channelId, channelType, WkMsgContent(MsgConst.MsgType.image), imageFile)
    }

    suspend fun sendAudio(
        channelId: String,
        channelType: Int,
        audioFile: PlatformFile,
        duration: Int
    ): Channel<MessageUiBean> {
        return sendMsg(channelId, channelType, WkMsgContent(MsgConst.MsgType.audio), audioFile, duration)
    }

    suspend fun sendRedPacket(
        channelId: String,
        channelType: Int,
        candyNum: Float,
        content: String
    ): Channel<MessageUiBean> {
        // candyNum goes in as the third argument; these types need no precondition preparation and
        // no upload.
        return sendMsg(channelId, channelType, WkMsgContent(MsgConst.MsgType.redPacket, content, candyNum))
    }

    suspend fun sendGift(
        channelId: String,
        channelType: Int,
        candyNum: Float,
        name: String
    ): Channel<MessageUiBean> {
        return sendMsg(channelId, channelType, WkMsgContent(MsgConst.MsgType.gift, name, candyNum))
    }

    suspend fun sendWechatCard(
        channelId: String,
        channelType: Int,
        wechatId: String
    ): Channel<MessageUiBean> {
        // Besides the type, only the wechatId argument is given, by name.
        return sendMsg(channelId, channelType, WkMsgContent(MsgConst.MsgType.wechatCard, wechatId = wechatId))
    }
}
