/*
 * Represents the outcome of a message load: a list of messages with a finished flag, or a failure
 * reason.
 */
package com.dorrenex.chat.pages.msg.im.models

sealed class LoadMessageResult {
  data class Success(
    val messageUiBeanList: List<MessageUiBean>,
    val loadFinish: Boolean,
  ) : LoadMessageResult()

  data class Failed(
    val reason: String
  ) : LoadMessageResult()
}
