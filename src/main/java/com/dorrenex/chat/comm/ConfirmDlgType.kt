/*
 * Two dialog kinds: a tip in the primary color, and a warning.
 */
package com.dorrenex.chat.comm

sealed class ConfirmDlgType {
    /** 主色 */
    data object Tip : ConfirmDlgType()
    /** 警示色（错误/告警） */
    data object Warning : ConfirmDlgType()
}
