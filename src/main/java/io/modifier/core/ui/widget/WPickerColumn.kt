package io.modifier.core.ui.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun <T> WPickerColumn(
    list: List<T>,
    itemHeight: Dp,
    itemWidth: Dp? = null,
    valueState: MutableState<T>,
    renderItem: @Composable (T, Boolean) -> Unit
) {
    val pickerCoroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    LazyColumn(modifier = Modifier.height(itemHeight * 3), state = listState) {
        // Leading spacer so the first entry can sit in the middle row
        item {
            Surface(modifier = Modifier.height(itemHeight)) {

            }
        }
        // Keys are hash codes, so entries need distinct ones; LazyColumn throws on duplicate keys.
        itemsIndexed(items = list, key = { _, item -> item.hashCode() }) { index, item ->
            val itemSizeModifier = itemWidth?.let { Modifier.width(it) } ?: Modifier
            Box(
                modifier = Modifier
                    .height(itemHeight)
                    .then(itemSizeModifier)
                    .clickable {
                        pickerCoroutineScope.launch {
                            // list[index] is lazy item index + 1, so putting lazy item index at
                            // the top centers list[index].
                            listState.animateScrollToItem(index)
                        }
                    }
                    .padding(start = 5.dp, end = 5.dp),
                contentAlignment = Alignment.Center
            ) {
                // True for the entry in the middle row, using the same offset.
                val selected = listState.firstVisibleItemIndex == index
                renderItem(item, selected)
            }
        }
        // Trailing spacer so the last entry can sit in the middle row
        item {
            Surface(modifier = Modifier.height(itemHeight)) {

            }
        }
    }

    if (listState.isScrollInProgress) {
        LaunchedEffect(Unit) {

        }
        // These are remembered afresh each time a scroll starts, so they hold the position at its
        // start.
        val firstScrollOffset = remember { mutableStateOf(listState.firstVisibleItemScrollOffset) }
        val firstIndex = remember { mutableStateOf(listState.firstVisibleItemIndex) }
        if (listState.firstVisibleItemIndex <= firstIndex.value &&
            listState.firstVisibleItemIndex >= firstIndex.value &&
            listState.firstVisibleItemScrollOffset - firstScrollOffset.value > 0
        ) {

        }
        DisposableEffect(Unit) {
            onDispose {
                // This effect lives only while isScrollInProgress is true, so onDispose runs when
                // a scroll ends. The entry in the middle row is list[firstVisibleItemIndex]
                // because the leading spacer takes item 0: with first visible 4, rows show items
                // 4, 5 and 6, and item 5 is list[4].
                valueState.value = list[listState.firstVisibleItemIndex]
                // Snaps the partially scrolled row back into alignment; an aligned row is left
                // alone, as the snap is a scroll whose end would snap again, without end.
                if (listState.firstVisibleItemScrollOffset != 0) pickerCoroutineScope.launch {
                    listState.animateScrollToItem(listState.firstVisibleItemIndex)
                }
            }
        }
    }

    LaunchedEffect(Unit) {
        //滚动到锚点
        var initIndex = 0
        // With no equal entry, the first entry is used.
        for (index in list.indices) {
            if (valueState.value == list[index]) {
                initIndex = index
                break
            }
        }
        pickerCoroutineScope.launch {
            listState.animateScrollToItem(initIndex)
        }
    }
}

@Preview
@Composable
private fun PickerPreview() {
    val state = remember { mutableIntStateOf(0) }
    WPickerColumn<Int>(
        list = (1..60).toList(),
        itemHeight = 60.dp,
        itemWidth = 80.dp,
        valueState = state,
        renderItem = { value, selected ->
        }
    )
}
