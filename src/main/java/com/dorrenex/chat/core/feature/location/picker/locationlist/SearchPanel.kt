/*
 * Shows a keyword search panel for the location picker: a search bar, a two-tab scope selector and
 * a paged result list. Keyword edits go into a shared flow that SearchingEffect debounces, and tab
 * changes also reach refresh, which clears the selection and reloads the first page, passing the
 * current position only for tab 0. Scrolling to the end appends further pages, dropping names
 * already listed, and picking a row moves the map camera and collapses the list. KeyboardEffect
 * ties the list's expanded state to the soft keyboard in both directions.
 */
package com.dorrenex.chat.core.feature.location.picker.locationlist

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.amap.api.maps.CameraUpdateFactory
import com.dorrenex.chat.core.feature.location.picker.LocationPickerState
import com.dorrenex.chat.core.ui.components.searchbar.WeSearchBar
import com.dorrenex.chat.core.utils.UpdatedEffect
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.core.utils.rememberKeyboardHeight

import io.modifier.core.platform.LocationItem
import io.modifier.core.platform.toAmapLatLon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

@Composable
fun SearchPanel(state: LocationPickerState) {
    val listState = rememberLazyListState()
    val paging = state.pagingOfSearch
    // The keyword lives in a remembered flow rather than plain state so SearchingEffect can
    // debounce the raw edits; keyword mirrors it for the search bar and for load-more requests.
    val sharedKeyword = remember { MutableStateFlow("") }
    val keyword by sharedKeyword.collectAsState()
    // Tab index: 0 searches around state.currentLatLng, 1 passes a null position to state.search.
    var type by remember { mutableIntStateOf(0) }

    SearchingEffect(
        keywordFlow = sharedKeyword,
        state = state,
        paging = paging,
        listState = listState,
        keyword = keyword,
        type = type,
    )

    KeyboardEffect(state)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        WeSearchBar(
            value = keyword,
            modifier = Modifier.padding(16.dp),
            onValueChange = { sharedKeyword.value = it },
        )
        TypeTabRow(selectedIndex = type) { type = it }
        // Selecting a row stores its index, zooms the map to level 16 on that item and collapses
        // the list, which in turn hides the keyboard through KeyboardEffect.
        LocationList(
            listState = listState,
            paging = paging,
            selectedIndex = state.selectedIndexOfSearch,
            onSelect = { index ->
                state.selectedIndexOfSearch = index
                state.map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        paging.dataList[index].latLng.toAmapLatLon(), 16f
                    )
                )
                state.isListExpanded = false
            },
            onLoadMore = {
                if (!paging.isAllLoaded() && !paging.isLoading()) {
                    // The guard keeps a page request from starting while one is in flight or after
                    // the last page; the page number passed to search comes from startLoadMore,
                    // and the position follows the same tab rule as refresh.
                    paging.startLoadMore()
                        .let { page ->
                            val position = if (type == 0) state.currentLatLng else null
                            val result = state.search(position, keyword, page)
                            // Skip results whose name is already in the list
                            paging.endLoadMore(result.filter { item ->
                                paging.dataList.none { it.name == item.name }
                            }.toMutableList())
                        }
                }
            },
        )
    }
}

@Composable
private fun TypeTabRow(selectedIndex: Int, onSelect: (Int) -> Unit) {
    val tabs = remember { listOf("附近", "不限") }
    val width = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            tabs.forEachIndexed { index, tab ->
                Text(
                    text = tab,
                    modifier = Modifier
                        .onSizeChanged { width.value = with(density) { it.width.toDp() } }
                        .clickableWithoutRipple { onSelect(index) }
                        .padding(horizontal = 0.dp, vertical = 3.dp),
                    color = if (index == selectedIndex) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onPrimary
                )
            }
        }
        // The offset uses one measured width for every tab plus the 16dp row spacing, so with a
        // 40dp tab width and index 1 the underline moves 40 + 16 = 56dp; index 0 always gives 0dp.
        val margin = (selectedIndex * width.value.value + selectedIndex * 16).dp
        val offset by animateDpAsState(
            targetValue = margin,
            label = ""
        )
        HorizontalDivider(
            modifier = Modifier
                .width(width.value)
                .offset(x = offset),
            thickness = 2.dp,
            color = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
private fun SearchingEffect(
    keywordFlow: Flow<String>,
    state: LocationPickerState,
    paging: PagingState<LocationItem>,
    listState: LazyListState,
    keyword: String,
    type: Int,
) {
    val currentKeyword by rememberUpdatedState(keyword)
    val currentType by rememberUpdatedState(type)

    // Keyed on the remembered flow, so the collector starts once and survives recompositions,
    // reading the latest tab through rememberUpdatedState. The 300 ms debounce turns several quick
    // keystrokes into one search for the final text, and blank text never reaches refresh from
    // here.
    LaunchedEffect(keywordFlow) {
        keywordFlow
            .debounce(300)
            .filter { it.isNotBlank() }
            .collect { refresh(state, paging, listState, it, currentType) }
    }

    // A tab change re-runs the search with the current keyword; with a blank keyword, refresh just
    // empties the list.
    UpdatedEffect(currentType) {
        refresh(state, paging, listState, currentKeyword, currentType)
    }
}

private suspend fun refresh(
    state: LocationPickerState,
    paging: PagingState<LocationItem>,
    listState: LazyListState,
    keyword: String,
    type: Int,
) {
    // The selection is cleared first so a stale index never points into the new result list.
    state.selectedIndexOfSearch = null
    if (keyword.isBlank()) {
        paging.setDataList(mutableListOf())
    } else {
        paging.startRefresh()
        val position = if (type == 0) state.currentLatLng else null
        paging.endRefresh(state.search(position, keyword))
        // After new results arrive the list jumps to the first item instead of keeping the old
        // scroll position.
        listState.scrollToItem(0)
    }
}


@Composable
private fun KeyboardEffect(state: LocationPickerState) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val keyboardHeight = rememberKeyboardHeight()

    // Expand the list while the keyboard is shown
    UpdatedEffect(keyboardHeight) {
        if (keyboardHeight > 0.dp) state.isListExpanded = true
    }

    // Collapsing the list, for example after a row is picked, dismisses the keyboard; if no
    // keyboard controller is available, nothing happens.
    UpdatedEffect(state.isListExpanded) {
        if (!state.isListExpanded) keyboardController?.hide()
    }
}
