package com.dorrenex.chat.basic.emo.ui.core

/**
 * The three looks of [CheckBox]: empty, ticked, partly ticked.
 */
enum class CheckStatus {
    None,
    Checked,
    Partial,
}
