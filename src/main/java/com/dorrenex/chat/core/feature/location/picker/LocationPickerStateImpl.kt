/*
 * Keeps the location picker's Compose state and connects it to one AMap instance. The init block
 * registers a camera listener. Whenever the camera settles, the listener stores the new center and
 * cancels any nearby search still running. It then refreshes the nearby list with the first page
 * of places around that center and scrolls the list to the top. Nearby results and keyword-search
 * results each have their own paging object and selected index, and both page by PAGE_SIZE.
 */
package com.dorrenex.chat.core.feature.location.picker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.amap.api.maps.AMap
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.dorrenex.chat.core.feature.location.data.repository.LocationRepository
import com.dorrenex.chat.core.feature.location.picker.locationlist.PagingState
import com.dorrenex.chat.core.feature.location.picker.locationlist.PagingStateImpl
import io.modifier.core.platform.LocationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each time the map stops moving, the nearby list is searched again around the new center and
 * its first place is selected.
 */
class LocationPickerStateImpl(
    override val map: AMap,
    private val repository: LocationRepository,
    private val coroutineScope: CoroutineScope,
    private val currentLocation: State<LatLng?>,
    private val listState: LazyListState,
) : LocationPickerState {
    override var mapCenterLatLng: LatLng? by mutableStateOf(null)
    override val currentLatLng: LatLng? get() = currentLocation.value
    override var isListExpanded: Boolean by mutableStateOf(false)
    override var isSearchMode: Boolean by mutableStateOf(false)
    override val paging: PagingState<LocationItem> = PagingStateImpl(PAGE_SIZE)
    override val pagingOfSearch: PagingState<LocationItem> = PagingStateImpl(PAGE_SIZE)
    override var selectedIndex: Int? by mutableStateOf(null)
    override var selectedIndexOfSearch: Int? by mutableStateOf(null)
    /**
     * Holds the nearby search in progress. Each new camera stop cancels it first, so a slower
     * search for an older center cannot replace the list for a newer one.
     */
    private var nearbyJob: Job? = null

    init {
        map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {}

            override fun onCameraChangeFinish(position: CameraPosition?) {
                // If the position or its target is null, the callback returns without changing any
                // state.
                val target = position?.target ?: return
                mapCenterLatLng = target
                nearbyJob?.cancel()
                nearbyJob = coroutineScope.launch {
                    paging.startRefresh()
                    // search(target) passes only the location. Keyword and page take their
                    // defaults from the declaration this override implements.
                    paging.endRefresh(search(target))
                    // An empty page leaves nothing selected. Any other result selects row 0.
                    selectedIndex = if (paging.dataList.isEmpty()) null else 0
                    // Scrolls back to the top so the newly selected first row is on screen.
                    listState.scrollToItem(0)
                }
            }
        })
    }

    /**
     * Turns the repository's list into a MutableList because the paging methods take that type.
     * Distances are measured from the latest device fix, which may still be null.
     */
    override suspend fun search(latLng: LatLng?, keyword: String, page: Int): MutableList<LocationItem> =
        repository.search(latLng, keyword, page, PAGE_SIZE, currentLatLng).toMutableList()

    private companion object {
        const val PAGE_SIZE = 20
    }
}
