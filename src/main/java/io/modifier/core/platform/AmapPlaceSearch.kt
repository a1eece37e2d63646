/*
 * Looks up places through the AMap search services and turns their callback APIs into suspend
 * calls. Each method switches to the IO dispatcher, builds a fresh search object from the stored
 * context, registers a listener and then starts the asynchronous request. The listener resumes the
 * suspended coroutine once with the outcome. locationToAddress turns a coordinate into a
 * structured address or null. search runs a keyword query, optionally bounded around a point, and
 * maps each hit into a LocationItem with an optional distance from the caller's position.
 */
package io.modifier.core.platform

import android.content.Context

import com.amap.api.maps.AMapUtils
import com.amap.api.services.core.AMapException
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2

import kotlin.coroutines.resume
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class AmapPlaceSearch(internal val context: Context) {

    suspend fun locationToAddress(latLng: com.amap.api.maps.model.LatLng): RegeocodeAddress? {
        return withContext(Dispatchers.IO) {
            // The listener is the only place that resumes the continuation, so the coroutine stays
            // suspended until the reverse-geocode callback arrives. Any non-success code yields
            // null instead of throwing.
            suspendCancellableCoroutine { continuation ->
                val geocodeSearch = GeocodeSearch(context)
                geocodeSearch.setOnGeocodeSearchListener(object :
                    GeocodeSearch.OnGeocodeSearchListener {
                    override fun onRegeocodeSearched(result: RegeocodeResult?, resultCode: Int) {
                        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                            continuation.resume(result?.regeocodeAddress)
                        } else {
                            continuation.resume(null)
                        }
                    }

                    // Left empty because only a reverse lookup is started on this GeocodeSearch.
                    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
                    }
                })
                val regeocodeQuery = RegeocodeQuery(
                    latLng.toLatLonPoint(),
                    100000.0f,
                    GeocodeSearch.AMAP
                )
                geocodeSearch.getFromLocationAsyn(regeocodeQuery)
            }
        }
    }

    suspend fun search(
        location: com.amap.api.maps.model.LatLng?,
        keyword: String,
        pageNum: Int,
        pageSize: Int,
        current: com.amap.api.maps.model.LatLng?,
    ): List<LocationItem> {
        return withContext(Dispatchers.IO) {
            // The keyword query has empty type and city filters. pageNum and pageSize are passed
            // through unchanged for paging.
            val query = PoiSearchV2.Query(keyword, "", "").apply {
                this.pageNum = pageNum
                this.pageSize = pageSize
                showFields = PoiSearchV2.ShowFields(16)
            }
            val search = PoiSearchV2(context, query)
            // With a null location no bound is set, so the keyword search is not limited to the
            // area around a point.
            location?.let {
                search.bound = PoiSearchV2.SearchBound(
                    it.toLatLonPoint(),
                    100_000,

                )
            }

            suspendCancellableCoroutine { continuation ->
                search.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
                    override fun onPoiSearched(poiResult: PoiResultV2?, errorCode: Int) {
                        // A null result, an error code or a result without its query all become an
                        // empty list, so callers cannot tell a failure from a search with no
                        // matches.
                        if (poiResult == null || errorCode != AMapException.CODE_AMAP_SUCCESS || poiResult.query == null) {
                            continuation.resume(emptyList())
                            return
                        }
                        continuation.resume(
                            poiResult.pois.map { poiItem ->

                                println("poi ${poiItem.title}, photos:${poiItem.photos.size}, :${poiItem.photos.joinToString(",")}")
                                LocationItem(
                                    id = poiItem.poiId,
                                    name = poiItem.title,
                                    address = poiItem.adName,
                                    city = poiItem.cityName,
                                    distance = if (current!=null) AMapUtils.calculateLineDistance(
                                        current,
                                        poiItem.latLonPoint.toLatLng().toAmapLatLon()
                                    ).roundToInt() else null,
                                    latLng = poiItem.latLonPoint.toLatLng(),
                                    photoUrl = poiItem.photos.firstOrNull { it.url.isNotBlank()}?.url
                                )
                            }
                        )
                    }

                    override fun onPoiItemSearched(poiItem: PoiItemV2?, rCode: Int) {
                    }
                })
                search.searchPOIAsyn()
            }
        }
    }
}
