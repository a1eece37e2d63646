package com.dorrenex.chat.core.ui.components.toast

import kotlin.time.Duration

/**
 * Toast提示框 – 内部属性数据类
 *
 */

internal data class ToastProps(
    val title: String,
    val icon: ToastIcon,
    val duration: Duration,
    val mask: Boolean
)
