/*
 * Controls a bottom-sheet date picker: show passes the request and its callback, visible reports
 * whether it is open, and hide closes it.
 */
package com.dorrenex.chat.core.ui.components.datePicker

import kotlinx.datetime.LocalDate

interface DatePickerState {

    /**
     * 是否展示底部弹窗
     */
    val visible: Boolean

    /**
     * 展示底部弹窗
     *
     * @param value        日期
     * @param type         类型,年月日
     */
    fun show(
        value: LocalDate? = null,
        type: DateType = DateType.DAY,
        start: LocalDate? = null,
        end: LocalDate? = null,
        onChange: (LocalDate) -> Unit,
    )

    /**
     * 主动隐藏
     */
    fun hide()

}
