/*
 * Sealed chat target; subclasses fix single to true for private chats, false for groups.
 */
package com.dorrenex.chat.pages.msg.im.models

sealed class Chat(
    open val id: String,
    val single: Boolean
) {
    class PrivateChat(override val id: String) : Chat(id, true)
    class GroupChat(override val id: String) : Chat(id, false)
}
