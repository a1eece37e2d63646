package com.dorrenex.chat.core.ui.components.datePicker

/**
 * 时间选择器类型
 */
enum class DateType {
    /**
     * 年
     */
    YEAR,

    /**
     * 月
     */
    MONTH,

    /**
     * 日
     */
    DAY
}
