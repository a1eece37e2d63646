/*
 * Immutable value type for one gift: its icon, name and integer price.
 */
package com.dorrenex.chat.pages.msg.im.imExtFunc

import org.jetbrains.compose.resources.DrawableResource

data class GiftItemBean(
    val iconRes: DrawableResource,
    val name: String,
    val price: Int,
)
