/*
 * Exposes the latest location as LocationJson state and saves each successful fix to
 * KVHolder.location. Start and stop calls are forwarded to a LocationFlowProvider tied to the app
 * context, and locating stops when the view model is cleared.
 */
package com.dorrenex.chat.core.feature.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import io.modifier.core.comm.context.AppContext as AppCtx
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.shared.beans.LocationJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

class LocationViewModel : ViewModel() {
    private val provider = LocationFlowProvider(AppCtx.context)
    /**
     * Collection begins with the first subscriber and lasts as long as viewModelScope. The state
     * is null until the first successful fix, and a failed fix sets it back to null without
     * touching storage.
     */
    val locations: StateFlow<LocationJson?> = provider.locationFlow.map { location ->
        val json = location.mapToLocationJson()
        if (json != null) {
            KVHolder.location.updateValue(json)
        }
        json
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)
    fun startLocation() {
        provider.start()
    }

    fun stopLocation() {
        provider.stop()
    }

    /**
     * Requests one page of 10 POIs matching keyWord in city, with the page chosen by currentPage.
     */
    private suspend fun searchPoi(keyWord:String, city:String, currentPage: Int){
        withContext(Dispatchers.IO){
            val query = PoiSearchV2.Query(keyWord,"",city)
            query.pageSize = 10
            query.pageNum = currentPage
            val poiSearch = PoiSearchV2(AppCtx.context,query)
            // Search results are not handled
            poiSearch.setOnPoiSearchListener(object :PoiSearchV2.OnPoiSearchListener{
                override fun onPoiSearched(result: PoiResultV2?, rCode: Int) {

                }

                override fun onPoiItemSearched(item: PoiItemV2?, rCode: Int) {

                }
            })
            poiSearch.searchPOI()
        }
    }
    /**
     * Stops updates so the client does not keep locating after the screen is gone.
     */
    override fun onCleared() {
        provider.stop()
    }
}
