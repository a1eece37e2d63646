/*
 * A bottom-sheet wheel picker driven by a state object: callers keep the state from
 * rememberSingleColumnPickerState and call show to open it with fresh items and a callback. show
 * stores its arguments as one props object and sets visible, and the composable reads both to draw
 * the popup. Cancel, confirm and an outside tap all go through hide, which clears only visible and
 * leaves props in place; confirm then reports the wheel's index.
 */
package com.dorrenex.chat.core.ui.components.picker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.core.ui.components.popup.WePopup
import io.modifier.core.ui.widget.WPickerColumn

/**
 * 单列选择器 – 对外暴露的 API 接口
 */
interface SingleColumnPickerState {
    /**
     * True from a show call until hide; it is backed by Compose state, so reading it during
     * composition recomposes when it changes.
     */
    val visible: Boolean

    /**
     * Shows [items] in a wheel at [initialIndex]; confirming hands the chosen index to [onChange],
     * cancelling or tapping outside hands nothing.
     */
    fun show(
        title: String = "",
        items: List<String>,
        initialIndex: Int = 0,
        onChange: (Int) -> Unit
    )

    /**
     * Shows [items] by the text [contentListener] gives each, starting at [selected]; confirming
     * hands the chosen item to [onSelect].
     */
    fun <T> showCustomType(
        title: String,
        items: List<T>,
        selected: T,
        contentListener: (T) -> String,
        onSelect: (T) -> Unit
    ) = show(title, items.map(contentListener), items.indexOf(selected).coerceAtLeast(0)) { onSelect(items[it]) }

    fun hide()
}

/**
 * Holds one show call's arguments; the object is replaced as a whole, so each new call gives a new
 * key for the remembered selection.
 */
private class SingleColumnPickerProps(
    val title: String,
    val items: List<String>,
    val initialIndex: Int,
    val onChange: (Int) -> Unit,
)

private class SingleColumnPickerStateImpl : SingleColumnPickerState {
    override var visible by mutableStateOf(false)
        private set

    /**
     * Null until the first show; after that it stays set, including after hide.
     */
    var props by mutableStateOf<SingleColumnPickerProps?>(null)
        private set

    /**
     * Calling show while the popup is open replaces its content in place, and the new props
     * instance resets the wheel to the new initialIndex.
     */
    override fun show(title: String, items: List<String>, initialIndex: Int, onChange: (Int) -> Unit) {
        props = SingleColumnPickerProps(title, items, initialIndex, onChange)
        visible = true
    }

    /**
     * Closes without calling back; the last items and callback stay stored until the next show.
     */
    override fun hide() {
        visible = false
    }
}

/**
 * 单列选择器 – 记住一个 [SingleColumnPickerState]；其 show 之后从底部弹出：取消、标题、确定一行，下面是滚轮。
 */
@Composable
fun rememberSingleColumnPickerState(): SingleColumnPickerState {
    // remember keeps one state instance for the life of this call site, so visibility and props
    // survive recomposition.
    val state = remember { SingleColumnPickerStateImpl() }
    val props = state.props
    // The popup appears only after show has been called at least once; dismissing it runs the same
    // hide that the buttons use.
    WePopup(visible = state.visible && props != null, onDismissRequest = { state.hide() }) {
        if (props == null) return@WePopup
        // Indices, not the texts, go into the wheel: its rows are keyed by value and texts may repeat.
        val selected = remember(props) {
            // Keyed on props, so each show starts from its own index; initialIndex 7 with 3 items
            // becomes 2, and an empty list gives 0.
            mutableIntStateOf(props.initialIndex.coerceIn(0, (props.items.size - 1).coerceAtLeast(0)))
        }
        Column(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
            Box(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
                TextButton(onClick = { state.hide() }, modifier = Modifier.align(Alignment.CenterStart)) {
                    Text("取消", color = AppThemeHolder.colors.txtGray)
                }
                Text(
                    props.title,
                    modifier = Modifier.align(Alignment.Center),
                    color = AppThemeHolder.colors.txtColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                )
                // hide runs first, then onChange, and onChange runs only when there is at least
                // one item, so an empty list closes without a callback.
                TextButton(
                    onClick = {
                        state.hide()
                        if (props.items.isNotEmpty()) props.onChange(selected.intValue)
                    },
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    Text("确定", color = AppThemeHolder.colors.appColor)
                }
            }
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // selected is passed as the wheel's value state, and confirm reads its intValue at
                // the moment of the click.
                WPickerColumn(
                    list = props.items.indices.toList(),
                    itemHeight = 48.dp,
                    valueState = selected,
                ) { index, isSelected ->
                    Text(
                        props.items[index],
                        color = if (isSelected) AppThemeHolder.colors.txtColor else AppThemeHolder.colors.txtGray,
                        fontSize = if (isSelected) 17.sp else 15.sp,
                    )
                }
            }
        }
    }
    return state
}
