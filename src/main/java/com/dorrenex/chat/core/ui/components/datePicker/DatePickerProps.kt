/*
 * Holds one picker request: initial date, granularity, start and end bounds, and the selection
 * callback.
 */
package com.dorrenex.chat.core.ui.components.datePicker

import kotlinx.datetime.LocalDate

internal data class DatePickerProps(
    val value: LocalDate?,
    val type: DateType,
    val start: LocalDate,
    val end: LocalDate,
    val onChange: (LocalDate) -> Unit,
)
