package com.dorrenex.chat.core.ui.components.dialog

import androidx.compose.runtime.Composable

/**
 * Dialog对话框 – 对外暴露的 API 接口
 *
 * [showCustom] 弹出调用方自绘的内容，内容经 [DialogContentScope] 自行关闭。
 */
interface DialogState {
    val visible: Boolean

    /**
     * A non-cancelable dialog ignores the back key and taps outside; [onDismissRequest] runs when
     * a cancelable one is dismissed that way.
     */
    fun showCustom(
        cancelable: Boolean = true,
        onDismissRequest: () -> Unit = {},
        content: @Composable (DialogContentScope) -> Unit
    )

    fun hide()
}

/**
 * Dialog对话框 – 内容的作用域，内容借它关闭所在的对话框
 */
interface DialogContentScope {
    fun dlgDismiss()
}
