/*
 * Provides a suspending, argument-free invoke that returns at once without side effects.
 */
package com.dorrenex.chat.pages.msg.im.chat.logic

/** 重发消息入口，目前为空实现。 */
internal class ResendMessageAction {
    suspend operator fun invoke() {}
}
