package com.dorrenex.chat.data.local.db.chatChannel

import com.dorrenex.chat.data.local.db.BaseDBDAO

/**
 * The chat channels (table chat_entity) that DorreNexDatabase names; a channel is keyed by
 * channelId and channelType.
 */
interface ChatChannelDao : BaseDBDAO<ChatChannelEntity>
