/*
 * Lists the conversation kinds the UI tells apart, including Unknown.
 */
package com.dorrenex.chat.pages.msg.im.models

enum class ConversationUiType {
  Unknown, C2C, Group, Service,
}
