/*
 * Value type for one gift: its icon drawable, name and integer price.
 */
package com.dorrenex.chat.pages.msg.imExtFunc

import androidx.annotation.DrawableRes

data class GiftItemBean(
  @DrawableRes val iconRes: Int,
  val name: String,
  val price: Int,
)
