/*
 * Wraps a platform KeyEvent as a Compose KeyEvent and emits it through appEvents.keyEvent.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import android.view.KeyEvent

suspend fun emitKeyEvent(appEvents: AppEvents, event: KeyEvent) {
    return appEvents.keyEvent.emit(androidx.compose.ui.input.key.KeyEvent(event))
}
