/*
 * Provides bottom-popup date and time pickers as remembered state objects. A caller calls show on
 * the returned state, and the composable that created it renders a WePopup while the state is
 * visible and has props. Each wheel keeps its value in a MutableIntState remembered against the
 * props object, so each show starts from its own value. Confirm hides the popup first and then
 * gives the built value to the props' onChange; cancel and outside dismissal only hide.
 * PickerFrame provides the cancel and confirm bar, and Wheel wraps WPickerColumn with labelled
 * items.
 */
package com.dorrenex.chat.core.ui.components.datePicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.core.ui.components.popup.WePopup
import io.modifier.core.ui.widget.WPickerColumn
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/**
 * 日期选择器 – 记住一个 [DatePickerState]；其 show 之后从底部弹出年、月、日滚轮（按 [DateType] 取前几列），
 * 确定时把选中的日期（限在 start..end 之内）交给 onChange。
 */
@Composable
fun rememberDatePickerState(): DatePickerState {
    val state = remember { DatePickerStateImpl() }
    val props = state.props
    WePopup(visible = state.visible && props != null, onDismissRequest = { state.hide() }) {
        if (props == null) return@WePopup
        // Example: with no value and a range of 2020-01-01..2030-12-31, the wheels start at today
        // clamped into that range. A value later than end starts at end.
        val initial = (props.value ?: nowDate()).coerceIn(props.start, props.end)
        val year = remember(props) { mutableIntStateOf(initial.year) }
        // In YEAR mode, month is fixed at 1. Outside DAY mode, day is fixed at 1. The confirmed
        // date is therefore the first of the year or of the month.
        val month = remember(props) { mutableIntStateOf(if (props.type == DateType.YEAR) 1 else initial.monthNumber) }
        val day = remember(props) { mutableIntStateOf(if (props.type == DateType.DAY) initial.dayOfMonth else 1) }
        // Confirm clamps twice. First the day is limited to the month's length. Then the whole
        // date is clamped into start..end, because the wheels offer whole years and months: with
        // start 2020-06-15 the user can still pick 2020-01, which becomes 2020-06-15.
        PickerFrame(
            onCancel = { state.hide() },
            onConfirm = {
                state.hide()
                val lastDay = daysInMonth(year.intValue, month.intValue)
                props.onChange(
                    LocalDate(year.intValue, month.intValue, day.intValue.coerceAtMost(lastDay))
                        .coerceIn(props.start, props.end)
                )
            },
        ) {
            // Lists every year from start through end, inclusive.
            Wheel((props.start.year..props.end.year).toList(), year) { "${it}年" }
            if (props.type != DateType.YEAR) {
                Wheel((1..12).toList(), month) { "${it}月" }
            }
            if (props.type == DateType.DAY) {
                // Rebuilt when the month changes, so the wheel lists that month's days.
                key(year.intValue, month.intValue) {
                    val lastDay = daysInMonth(year.intValue, month.intValue)
                    // This writes the state during composition, so the wheel reads the trimmed
                    // value. Example: day 31, then switching to February 2024, becomes 29.
                    if (day.intValue > lastDay) day.intValue = lastDay
                    Wheel((1..lastDay).toList(), day) { "${it}日" }
                }
            }
        }
    }
    return state
}

/**
 * 时间选择器 – 对外暴露的 API 接口
 */
interface TimePickerState {
    val visible: Boolean

    /** Shows hour and minute wheels at [value]; confirming hands the chosen time to [onChange]. */
    fun show(value: LocalTime? = null, onChange: (LocalTime) -> Unit)

    fun hide()
}

private class TimePickerProps(val value: LocalTime?, val onChange: (LocalTime) -> Unit)

private class TimePickerStateImpl : TimePickerState {
    override var visible by mutableStateOf(false)
        private set

    /**
     * A new object is created on each show. It serves as the key of the remembered hour and minute
     * states, so those reset.
     */
    var props by mutableStateOf<TimePickerProps?>(null)
        private set

    override fun show(value: LocalTime?, onChange: (LocalTime) -> Unit) {
        props = TimePickerProps(value, onChange)
        visible = true
    }

    override fun hide() {
        // Only visible is cleared. props stays until the next show replaces it.
        visible = false
    }
}

/**
 * 时间选择器 – 记住一个 [TimePickerState]；其 show 之后从底部弹出时、分滚轮。
 */
@Composable
fun rememberTimePickerState(): TimePickerState {
    val state = remember { TimePickerStateImpl() }
    val props = state.props
    WePopup(visible = state.visible && props != null, onDismissRequest = { state.hide() }) {
        if (props == null) return@WePopup
        // With no value, the wheels start at 00:00.
        val hour = remember(props) { mutableIntStateOf(props.value?.hour ?: 0) }
        val minute = remember(props) { mutableIntStateOf(props.value?.minute ?: 0) }
        PickerFrame(
            onCancel = { state.hide() },
            onConfirm = {
                state.hide()
                props.onChange(LocalTime(hour.intValue, minute.intValue))
            },
        ) {
            Wheel((0..23).toList(), hour) { "${it}时" }
            Wheel((0..59).toList(), minute) { "${it}分" }
        }
    }
    return state
}

/**
 * Example: for 2024 and 2, 2024-02-01 plus one month is 2024-03-01, and minus one day is
 * 2024-02-29, which gives 29.
 */
private fun daysInMonth(year: Int, month: Int): Int =
    LocalDate(year, month, 1).plus(1, DateTimeUnit.MONTH).minus(1, DateTimeUnit.DAY).dayOfMonth

/**
 * One bar with cancel at the start and confirm at the end, and below it the wheels spaced evenly
 * across a row.
 */
@Composable
private fun PickerFrame(onCancel: () -> Unit, onConfirm: () -> Unit, wheels: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        Box(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
            TextButton(onClick = onCancel, modifier = Modifier.align(Alignment.CenterStart)) {
                Text("取消", color = AppThemeHolder.colors.txtGray)
            }
            TextButton(onClick = onConfirm, modifier = Modifier.align(Alignment.CenterEnd)) {
                Text("确定", color = AppThemeHolder.colors.appColor)
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            wheels()
        }
    }
}

/**
 * Each item is 44dp tall and 88dp wide, and the selected one is larger and uses txtColor. The
 * MutableIntState is shared with the caller, which reads it when confirm is pressed.
 */
@Composable
private fun Wheel(values: List<Int>, selected: MutableIntState, label: (Int) -> String) {
    WPickerColumn(list = values, itemHeight = 44.dp, itemWidth = 88.dp, valueState = selected) { value, isSelected ->
        Text(
            label(value),
            color = if (isSelected) AppThemeHolder.colors.txtColor else AppThemeHolder.colors.txtGray,
            fontSize = if (isSelected) 17.sp else 15.sp,
        )
    }
}
