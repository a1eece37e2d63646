package com.dorrenex.chat.core.ui.components.toast

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Toast提示框 – 对外暴露的 API 接口
 *
 * 通过 [show] / [hide] 暴露给调用方，内部由实现类管理组合状态。
 */

interface ToastState {
    val visible: Boolean
    /**
     * Defaults give a plain toast with no icon and no mask, lasting 1500 ms.
     */
    fun show(
        title: String,
        icon: ToastIcon = ToastIcon.NONE,
        duration: Duration = 1500.milliseconds,
        mask: Boolean = false
    )

    fun hide()
}
