/*
 * Holds one chat menu entry: its icon, its title and the action run on click.
 */
package com.dorrenex.chat.pages.msg.im.chat

import org.jetbrains.compose.resources.DrawableResource

data class ChatMenuBean(
    val iconRes: DrawableResource,
    val title: String,
    val onClick: () -> Unit
)
