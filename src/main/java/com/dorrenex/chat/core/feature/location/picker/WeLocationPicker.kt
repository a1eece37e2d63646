/*
 * Lays out the picker screen as a column: a map area that takes the remaining height, then the
 * list. The map view is created once, and its AMap is handed to the picker state together with the
 * same LazyListState that SearchableLocationList receives. The top bar is drawn over the map. The
 * send button reads whichever list is active, search or nearby, and passes out the item at that
 * list's selected index.
 */
package com.dorrenex.chat.core.feature.location.picker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dorrenex.chat.core.feature.location.AMapStateImpl
import com.dorrenex.chat.core.feature.location.picker.locationlist.SearchableLocationList
import io.modifier.core.platform.LocationItem

/**
 * The picker: a map with a pin at its center over the list of places near that center (or of a
 * search). Send returns the selected place; back returns nothing.
 */
@Composable
fun WeLocationPicker(onBack: () -> Unit, onSelect: (LocationItem) -> Unit) {
    val context = LocalContext.current
    // Remembered so that AndroidView below gets the same map view on every recomposition.
    val mapState = remember { AMapStateImpl(context, false) }
    val listState = rememberLazyListState()
    // listState goes to both the picker state and SearchableLocationList.
    val state = rememberLocationPickerState(mapState.map, listState)

    Column(Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxWidth().weight(1f)) {
            AndroidView(factory = { mapState.mapView }, modifier = Modifier.fillMaxSize())
            // The pin is an overlay fixed at the center of the map box, not a map marker. It
            // therefore always marks the view center, wherever the map is dragged.
            Icon(Icons.Filled.LocationOn, contentDescription = null, modifier = Modifier.align(Alignment.Center))
            Row(
                Modifier.fillMaxWidth().statusBarsPadding().padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                }
                // This empty weighted box pushes the send button to the right edge.
                Box(Modifier.weight(1f))
                Button(onClick = {
                    val selected = if (state.isSearchMode) {
                        // getOrNull covers an index left over from a list that has since shrunk.
                        // With no selection or an out-of-range index, send does nothing.
                        state.selectedIndexOfSearch?.let { state.pagingOfSearch.dataList.getOrNull(it) }
                    } else {
                        state.selectedIndex?.let { state.paging.dataList.getOrNull(it) }
                    }
                    selected?.let(onSelect)
                }) { Text("发送") }
            }
        }
        SearchableLocationList(state, listState)
    }
}
