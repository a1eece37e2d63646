/*
 * Models a gift message whose preview text is a fixed label followed by the gift name.
 */
package com.dorrenex.chat.pages.msg.im.models

data class GiftMessageUiBean(
  private val messageDetail: MessageDetail,
  val name: String,
  val candyNum: Float,
) : MessageUiBean(messageDetail) {

  override val type: String
    get() = typePrefix + "gift"
  override val formatMessage: String
    get() = "[礼物] $name"
}
