/*
 * Forwards a red-packet event's amount and content to the view model only when both its channelId
 * and channelType equal the open chat's; any other event is dropped silently.
 */
package com.dorrenex.chat.pages.msg.im.chat.logic

import com.dorrenex.chat.pages.msg.im.imExtFunc.SendRedPacketScreenData

/** 红包事件：基于事件中的 channelId/channelType 过滤并派发给 ViewModel。 */
internal class RedPacketSubscriber(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(data: SendRedPacketScreenData) {
        if (data.channelId != viewModel.channelId) return
        if (data.channelType != viewModel.channelType) return
        viewModel.sendRedPacket(data.candyNum, data.content)
    }
}
