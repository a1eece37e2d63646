/*
 * Names the three states the chat input panel can take.
 */
package com.dorrenex.chat.pages.msg.im.chat.ui.input

/** 输入区当前展开的面板 */
enum class InputSelector {
    NONE,
    EMOJI,
    Picture,
}
