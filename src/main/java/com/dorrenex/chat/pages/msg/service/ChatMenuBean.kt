/*
 * Describes one chat menu entry: an icon resource, a title and its click action.
 */
package com.dorrenex.chat.pages.msg.service

data class ChatMenuBean(val iconRes: Int, val title: String, val onClick: () -> Unit)
