// Stand-in for the AMap 3D map SDK (its served 8.0.0 lacks the privacy calls): map classes that keep state and draw nothing.
package com.amap.api.maps

import android.content.Context
import android.widget.FrameLayout
import com.amap.api.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** Privacy consent, which the SDK wants before any map is built. */
object MapsInitializer {
    @Volatile private var privacyShown = false
    @Volatile private var privacyAgreed = false

    @JvmStatic
    fun updatePrivacyShow(context: Context, isContains: Boolean, isShow: Boolean) {
        privacyShown = isContains && isShow
    }

    @JvmStatic
    fun updatePrivacyAgree(context: Context, isAgree: Boolean) {
        privacyAgreed = isAgree
    }
}

/** Options for a new [MapView]. */
class AMapOptions {
    internal var logoPosition: Int = 0
    internal var zoomControlsEnabled: Boolean = true
    internal var mapType: Int = AMap.MAP_TYPE_NORMAL

    fun logoPosition(position: Int): AMapOptions = apply { logoPosition = position }

    fun zoomControlsEnabled(enabled: Boolean): AMapOptions = apply { zoomControlsEnabled = enabled }

    fun mapType(type: Int): AMapOptions = apply { mapType = type }
}

/** A camera move. */
class CameraUpdate internal constructor(internal val target: LatLng, internal val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(latLng, zoom)
}

/** The map controller of a [MapView]. It keeps the camera and map type; there is no renderer. */
class AMap internal constructor(options: AMapOptions?) {
    internal var mapType: Int = options?.mapType ?: MAP_TYPE_NORMAL
    internal var cameraTarget: LatLng? = null
    internal var cameraZoom: Float = 10f

    /** Moves the camera at once: with nothing drawn there is no animation to show. */
    fun animateCamera(update: CameraUpdate) {
        cameraTarget = update.target
        cameraZoom = update.zoom
        val position = com.amap.api.maps.model.CameraPosition(update.target, update.zoom, 0f, 0f)
        cameraChangeListener?.onCameraChange(position)
        cameraChangeListener?.onCameraChangeFinish(position)
    }

    private var cameraChangeListener: OnCameraChangeListener? = null

    /** Told of each camera move; with no animation every move finishes at once. */
    fun setOnCameraChangeListener(listener: OnCameraChangeListener?) {
        cameraChangeListener = listener
    }

    interface OnCameraChangeListener {
        fun onCameraChange(position: com.amap.api.maps.model.CameraPosition?)
        fun onCameraChangeFinish(position: com.amap.api.maps.model.CameraPosition?)
    }

    companion object {
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_NIGHT = 3
    }
}

/** An empty view that holds an [AMap]. */
class MapView @JvmOverloads constructor(
    context: Context,
    options: AMapOptions? = null,
) : FrameLayout(context) {
    val map: AMap = AMap(options)
}

object AMapUtils {
    private const val EARTH_RADIUS_M = 6_371_008.8

    /** Great-circle distance in metres (haversine). */
    @JvmStatic
    fun calculateLineDistance(a: LatLng, b: LatLng): Float {
        val lat1 = Math.toRadians(a.latitude)
        val lat2 = Math.toRadians(b.latitude)
        val dLat = lat2 - lat1
        val dLng = Math.toRadians(b.longitude - a.longitude)
        val h = sin(dLat / 2).let { it * it } + cos(lat1) * cos(lat2) * sin(dLng / 2).let { it * it }
        return (2 * EARTH_RADIUS_M * asin(sqrt(h.coerceIn(0.0, 1.0)))).toFloat()
    }
}
