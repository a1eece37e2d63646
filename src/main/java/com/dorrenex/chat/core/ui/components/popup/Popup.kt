/*
 * Shows its content in a panel docked to the bottom of a full-screen dialog, with a themed surface
 * and rounded top corners. The dialog drops the platform's default width, so the outer box covers
 * the whole window and a tap there dismisses. The inner panel takes its own taps, so touches on it
 * do not reach that outer handler.
 */
package com.dorrenex.chat.core.ui.components.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder

/**
 * 弹出层：从底部升起的圆角面板；点面板外或返回键调用 [onDismissRequest]。
 */
@Composable
fun WePopup(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    // When not visible, nothing is composed, so the content's remembered state is dropped and
    // rebuilt on the next open.
    if (!visible) return
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Keyed on onDismissRequest, so a new callback restarts the tap detector instead of
        // leaving it calling the old one.
        Box(
            Modifier
                .fillMaxSize()
                .pointerInput(onDismissRequest) { detectTapGestures { onDismissRequest() } },
            contentAlignment = Alignment.BottomCenter
        ) {
            // The empty tap handler keeps taps on the panel, padding included, from counting as
            // taps outside it.
            Box(
                Modifier
                    .fillMaxWidth()
                    .pointerInput(Unit) { detectTapGestures { } }
                    .background(AppThemeHolder.colors.surface, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .navigationBarsPadding()
            ) {
                content()
            }
        }
    }
}
