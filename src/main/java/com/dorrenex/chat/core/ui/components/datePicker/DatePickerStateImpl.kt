/*
 * Backs DatePickerState with two Compose mutable states, so composition that reads visible or
 * props recomposes when they change. show stores the request first and then opens the picker. hide
 * only clears visibility and leaves the last props readable.
 */
package com.dorrenex.chat.core.ui.components.datePicker

import androidx.compose.runtime.mutableStateOf
import kotlinx.datetime.LocalDate

internal class DatePickerStateImpl : DatePickerState {
    private val visibleState = mutableStateOf(false)
    private val propsState = mutableStateOf<DatePickerProps?>(null)
    override var visible: Boolean
        get() = visibleState.value
        set(value) {
            visibleState.value = value
        }

    private fun setProps(value: DatePickerProps?) {
        propsState.value = value
    }

    val props: DatePickerProps?
        get() = propsState.value

    override fun show(value: LocalDate?, type: DateType, start: LocalDate?, end: LocalDate?, onChange: (LocalDate) -> Unit) {
        // Null bounds become fifty years before nowDate() and ten years after it.
        setProps(
            DatePickerProps(
                value,
                type,
                start ?: nowDate().minusYears(50),
                end ?: nowDate().plusYears(10),
                onChange = onChange
            )
        )
        // Set after props, so the props are already in place when visible turns true.
        visible = true
    }

    override fun hide() {
        visible = false
    }
}
