/*
 * Draws the bottom panel of the location picker, whose height animates between 40% and 70% of the
 * space it is given, depending on whether the list is expanded. In search mode the whole body is
 * replaced by SearchPanel. Otherwise it shows a search bar that only switches into search mode,
 * then the paged list of nearby results. Picking a row stores its index and moves the map camera
 * there. Scrolling to the end loads the next page around the current map center.
 */
package com.dorrenex.chat.core.feature.location.picker.locationlist

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp

import com.amap.api.maps.CameraUpdateFactory
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.core.feature.location.picker.LocationPickerState
import com.dorrenex.chat.core.ui.components.searchbar.WeSearchBar

import io.modifier.core.platform.toAmapLatLon

@Composable
fun SearchableLocationList(
    state: LocationPickerState,
    listState: LazyListState,
) {
    // The target is 0.7 when expanded and 0.4 otherwise, and the height is read from the animated
    // value, so flipping isListExpanded grows or shrinks the panel smoothly instead of jumping.
    val listHeight = animateFloatAsState(
        if (state.isListExpanded) 0.7f else 0.4f,
        label = "LocationListHeightAnimation",
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(listHeight.value)
            .expandedStyle(state.isListExpanded)
            .background(AppThemeHolder.colors.surface)
            .nestedScroll(remember(state) { LocationListNestedScrollConnection(state, listHeight) }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The collapse arrow only appears while the list is expanded.
        if (state.isListExpanded) TopArrow(state)

        if (state.isSearchMode) {
            SearchPanel(state)
        } else {
            SearchInput(state)

            // onSelect assumes index is valid for paging.dataList. It centers the map on that
            // entry at zoom level 16.
            LocationList(
                listState = listState,
                paging = state.paging,
                selectedIndex = state.selectedIndex,
                onSelect = { index ->
                    state.selectedIndex = index
                    val latLng = state.paging.dataList[index].latLng
                    state.map.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(latLng.toAmapLatLon(), 16f),
                    )
                },
                onLoadMore = {
                    if (!state.paging.isAllLoaded() &&
                        !state.paging.isLoading()
                    ) {
                        // This is reached only when paging is neither fully loaded nor already
                        // loading, so at most one page load runs at a time. The value returned
                        // here becomes the page passed to search.
                        val page = state.paging.startLoadMore()
                        // Results are compared only against entries already in the list. For
                        // example, if the list holds "A" and "B" and the page returns "B", "C",
                        // "C", then both "C" entries are kept and "B" is dropped.
                        state
                            .search(
                                latLng = state.mapCenterLatLng,
                                page = page,
                            )
                            // Skip results whose name is already in the list
                            .filter { data -> state.paging.dataList.all { it.name != data.name } }
                            .let { state.paging.endLoadMore(it.toMutableList()) }
                    }
                },
            )
        }
    }
}

@Composable
private fun ColumnScope.TopArrow(state: LocationPickerState) {
    Box(
        modifier =
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 16.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(AppThemeHolder.colors.bgColor)
                .clickable {
                    // Collapsing here shrinks the height back to 0.4 and removes the arrow.
                    state.isListExpanded = false
                }.padding(horizontal = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Icon(
            modifier = Modifier.size(22.dp),
            imageVector = Icons.Outlined.KeyboardArrowDown,
            contentDescription = null,
            tint = AppThemeHolder.colors.secondaryColor,
        )
    }
}

/**
 * This runs before background in the caller's chain, so when expanded the surface color is clipped
 * to the rounded top corners and shifted up 12dp.
 */
private fun Modifier.expandedStyle(expanded: Boolean): Modifier =
    if (expanded) {
        offset(y = (-12).dp)
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
    } else {
        this
    }

@Composable
private fun SearchInput(state: LocationPickerState) {
    // Typed text is discarded and the displayed value never changes. Gaining focus sets search
    // mode, which makes SearchableLocationList render SearchPanel instead of this bar.
    WeSearchBar(
        value = "",
        modifier = Modifier.padding(16.dp).onFocusChanged { if (it.hasFocus) state.isSearchMode = true },
        onValueChange = {},
    )
}
