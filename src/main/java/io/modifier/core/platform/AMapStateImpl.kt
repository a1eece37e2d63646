/*
 * Builds the map view on construction. Privacy consent flags are set through MapsInitializer
 * first. The options then set the logo position, hide the zoom buttons and choose the night or
 * normal map type from the theme.
 */
package io.modifier.core.platform

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer

internal class AMapStateImpl(
    context: Context,
    isDarkTheme: Boolean,
) : AMapState {

    override val mapView: MapView
    override val map: AMap

    init {
        // 隐私合规
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        // 配置选项
        val amapOptions = AMapOptions().apply {
            logoPosition(2) // Logo 位置
            zoomControlsEnabled(false) // 禁用缩放按钮
            mapType(if (isDarkTheme) AMap.MAP_TYPE_NIGHT else AMap.MAP_TYPE_NORMAL) // 地图模式
        }

        mapView = MapView(context, amapOptions)
        // map is read from this view, so both properties refer to the same view's map.
        map = mapView.map
    }

}
