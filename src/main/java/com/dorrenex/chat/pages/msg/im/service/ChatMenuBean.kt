/*
 * Holds one chat menu entry: icon, title and click action.
 */
package com.dorrenex.chat.pages.msg.im.service

import org.jetbrains.compose.resources.DrawableResource

data class ChatMenuBean(
    val iconRes: DrawableResource,
    val title: String,
    val onClick: () -> Unit
)
