/*
 * Bridges the remembered toast state to SToast: nothing is composed until props are set, the icon
 * is mapped by enum name, so each name must exist in SToastIcon, and SToast's onClose hides the
 * state.
 */
package com.dorrenex.chat.core.ui.components.toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.modifier.core.ui.widget.toast.SToast
import io.modifier.core.ui.widget.toast.SToastIcon

/**
 * Toast提示框 – 记住一个 [ToastState]；其 show 之后在窗口中间弹出 io 的 [SToast]，时间到了自行隐藏。
 */
@Composable
fun rememberToastState(): ToastState {
    val state = remember { ToastStateImpl() }
    state.props?.let { props ->
        SToast(
            visible = state.visible,
            title = props.title,
            icon = SToastIcon.valueOf(props.icon.name),
            duration = props.duration,
            mask = props.mask,
            onClose = { state.hide() },
        )
    }
    return state
}
