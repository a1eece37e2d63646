/*
 * Shows the places of one paging object in a LazyColumn and asks for the next page when the user
 * scrolls to the end. A derived flag watches the list layout, and a LaunchedEffect keyed on that
 * flag calls the latest onLoadMore each time the flag becomes true. Rows report taps by index, and
 * the row whose index equals selectedIndex shows a check mark.
 */
package com.dorrenex.chat.core.feature.location.picker.locationlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.platform.LocationItem

/** The places of [paging]; reaching its last row asks [onLoadMore] for the next page. */
@Composable
fun LocationList(
    listState: LazyListState,
    paging: PagingState<LocationItem>,
    selectedIndex: Int?,
    onSelect: (Int) -> Unit,
    onLoadMore: suspend () -> Unit,
) {
    // Lets the effect below call the newest onLoadMore without restarting when the caller passes a
    // new lambda.
    val loadMore by rememberUpdatedState(onLoadMore)
    val atEnd by remember(listState) {
        derivedStateOf {
            // With no visible rows, last is -1, so an empty list never counts as being at the end.
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // Example: with 20 items and row 19 visible, 19 >= 19 gives true. If only rows up to
            // 18 are visible, the result is false.
            last >= 0 && last >= listState.layoutInfo.totalItemsCount - 1
        }
    }
    // Keyed on atEnd, so it runs once for each change from false to true. After more items arrive
    // the total grows, the flag turns false, and the user must reach the new end to trigger it
    // again.
    LaunchedEffect(atEnd) { if (atEnd) loadMore() }

    LazyColumn(state = listState, modifier = Modifier.fillMaxWidth()) {
        itemsIndexed(paging.dataList) { index, item ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onSelect(index) }.padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(item.name, color = AppThemeHolder.colors.txtColor, fontSize = 16.sp)
                    // Example: a distance of 120 with an address gives "120m | <address>". With
                    // neither, detail is empty and the second line is not shown.
                    val detail = listOfNotNull(item.distance?.let { "${it}m" }, item.address).joinToString(" | ")
                    if (detail.isNotEmpty()) Text(detail, color = AppThemeHolder.colors.txtGray, fontSize = 13.sp)
                }
                if (index == selectedIndex) {
                    Icon(Icons.Filled.Check, contentDescription = null, tint = AppThemeHolder.colors.appColor)
                }
            }
            HorizontalDivider(color = AppThemeHolder.colors.dividerColor)
        }
    }
}
