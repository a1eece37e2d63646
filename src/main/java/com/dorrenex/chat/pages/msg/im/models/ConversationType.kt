/*
 * Kinds of conversation: one-to-one, group, or the service entry.
 */
package com.dorrenex.chat.pages.msg.im.models

enum class ConversationType {
    C2C,
    Group,
    Service
}
