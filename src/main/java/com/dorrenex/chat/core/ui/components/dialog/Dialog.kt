/*
 * Backs DialogState with Compose state. showCustom stores the content and flags and sets visible.
 * The remembering composable then shows a Dialog that does not use the platform's default width.
 * The same object is passed to the content as its DialogContentScope, so the content closes its
 * own dialog through dlgDismiss.
 */
package com.dorrenex.chat.core.ui.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Dialog对话框 – 记住一个 [DialogState]；其 showCustom 之后在窗口之上绘出内容，直到 hide 或 dlgDismiss。
 */
@Composable
fun rememberDialogState(): DialogState {
    val state = remember { DialogStateImpl() }
    val props = state.props
    if (state.visible && props != null) {
        // A back press or an outside tap hides the dialog and then runs the caller's
        // onDismissRequest. hide and dlgDismiss do not call it.
        Dialog(
            onDismissRequest = {
                state.hide()
                props.onDismissRequest()
            },
            properties = DialogProperties(
                dismissOnBackPress = props.cancelable,
                dismissOnClickOutside = props.cancelable,
                usePlatformDefaultWidth = false,
            ),
        ) {
            // The state itself is passed in as the content's scope.
            props.content(state)
        }
    }
    return state
}

private class DialogProps(
    val cancelable: Boolean,
    val onDismissRequest: () -> Unit,
    val content: @Composable (DialogContentScope) -> Unit,
)

private class DialogStateImpl : DialogState, DialogContentScope {
    override var visible by mutableStateOf(false)
        private set

    var props by mutableStateOf<DialogProps?>(null)
        private set

    override fun showCustom(
        cancelable: Boolean,
        onDismissRequest: () -> Unit,
        content: @Composable (DialogContentScope) -> Unit
    ) {
        props = DialogProps(cancelable, onDismissRequest, content)
        visible = true
    }

    override fun hide() {
        visible = false
    }

    override fun dlgDismiss() = hide()
}
