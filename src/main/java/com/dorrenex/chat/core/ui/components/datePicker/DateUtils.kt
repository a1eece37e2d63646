/*
 * Date helpers for the pickers: today's date from the app's shared clock, and year arithmetic done
 * with kotlinx-datetime.
 */
package com.dorrenex.chat.core.ui.components.datePicker

import com.dorrenex.chat.shared.nowChainLocalDateTime
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/** Today in the app's clock zone (the one of nowChainLocalDateTime). */
internal fun nowDate(): LocalDate = nowChainLocalDateTime().date

/**
 * Clamps at month end. Example: 2024-02-29 minus 1 year gives 2023-02-28.
 */
internal fun LocalDate.minusYears(years: Int): LocalDate = minus(years, DateTimeUnit.YEAR)

internal fun LocalDate.plusYears(years: Int): LocalDate = plus(years, DateTimeUnit.YEAR)
