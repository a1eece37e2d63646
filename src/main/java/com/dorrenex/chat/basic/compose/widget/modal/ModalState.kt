/*
 * Keeps a modal's Hidden or Expanded value in Compose snapshot state, so Modal recomposes when it
 * changes. show and hide are the only writers, and SAVER restores the value after recreation.
 */
package com.dorrenex.chat.basic.compose.widget.modal

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver

import co.touchlab.kermit.Logger

/**
 *  控制 Modal Sheet 显示和关闭
 */
class ModalState(val initialValue: ModalValue) {
    private var _currentValue by mutableStateOf(initialValue)

    val currentValue
        get() = _currentValue

    fun show() {
        // Writes only when the value differs, so repeated show calls leave the state untouched.
        if (_currentValue != ModalValue.Expanded) _currentValue =
            ModalValue.Expanded
        // Logs on every call, even when the modal was already Expanded.
        Logger.d("Modal") {"show,_currentValue:$_currentValue"}
    }

    fun hide() {
        if (_currentValue != ModalValue.Hidden) _currentValue =
            ModalValue.Hidden
    }

    companion object {
        /**
         * Saves the current value and restores it, so an open modal stays open
         * after recreation.
         */
        val SAVER = Saver<ModalState, ModalValue>(
            save = { it.currentValue },
            restore = { ModalState(it) }
        )
    }
}
