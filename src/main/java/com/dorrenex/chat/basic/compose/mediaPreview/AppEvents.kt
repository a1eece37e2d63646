/*
 * Shared event streams for key presses and toast text.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import androidx.compose.ui.input.key.KeyEvent
import kotlinx.coroutines.flow.MutableSharedFlow

class AppEvents {
    /**
     * Replay and buffer are zero, so emissions made while nothing collects are lost.
     */
    val keyEvent: MutableSharedFlow<KeyEvent> = MutableSharedFlow()
    val toastFlow: MutableSharedFlow<String> = MutableSharedFlow()
}
