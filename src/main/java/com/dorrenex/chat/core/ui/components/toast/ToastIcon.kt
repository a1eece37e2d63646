/*
 * Lists the four icon kinds a toast may carry; ToastState.show defaults to NONE.
 */
package com.dorrenex.chat.core.ui.components.toast

/**
 * Toast提示框 – 图标枚举
 *
 */

enum class ToastIcon {
    SUCCESS, FAIL, LOADING, NONE
}
