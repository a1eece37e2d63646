package com.dorrenex.chat.basic.compose.mediaPreview.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/** Whether a [MyDialog] is shown; dismissing it clears the flag. */
class MyDialogState {
    var showing by mutableStateOf(false)
}

@Composable
fun rememberMyDialogState(): MyDialogState = remember { MyDialogState() }

/** Shows [content] on a rounded surface in a dialog while [state] is showing. */
@Composable
fun MyDialog(state: MyDialogState, content: @Composable () -> Unit) {
    if (state.showing) {
        Dialog(onDismissRequest = { state.showing = false }) {
            Surface(shape = RoundedCornerShape(16.dp)) {
                content()
            }
        }
    }
}
