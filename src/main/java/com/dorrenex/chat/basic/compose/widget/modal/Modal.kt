/*
 * Shows content in a dialog, without the platform default width, only while the given ModalState
 * is Expanded. Callers open and close it through that state's show and hide.
 */
package com.dorrenex.chat.basic.compose.widget.modal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun Modal(
    state: ModalState = rememberModalState(),
    properties: DialogProperties = DialogProperties(
        usePlatformDefaultWidth = false
    ),
    onClose: () -> Unit,
    content: @Composable () -> Unit
) {
    // When Hidden, the Dialog is left out of composition entirely. onClose runs on dismiss
    // requests but does not change the state, so the caller must call hide.
    if (state.currentValue == ModalValue.Expanded) {
        Dialog(onDismissRequest = onClose, properties = properties) {
            content()
        }
    }
}

/**
 * State survives recreation through ModalState.SAVER and starts Hidden by default.
 */
@Composable
fun rememberModalState(initialValue: ModalValue = ModalValue.Hidden) = rememberSaveable(
    saver = ModalState.SAVER
) { ModalState(initialValue) }
