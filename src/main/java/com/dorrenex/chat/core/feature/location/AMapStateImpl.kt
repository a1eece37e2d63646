/*
 * Builds an AMap MapView when constructed: it first records privacy consent, then picks night or
 * normal map styling from the theme flag, and exposes the view with its map.
 */
package com.dorrenex.chat.core.feature.location

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer

internal class AMapStateImpl(context: Context, isDarkTheme: Boolean) : AMapState {
    override val mapView: MapView
    override val map: AMap

    init {
        // 合规设置
        MapsInitializer.updatePrivacyShow(context, true, true)
        // Consent is recorded before the MapView is built, so it is in place ahead of any map use.
        MapsInitializer.updatePrivacyAgree(context, true)
        val options = AMapOptions().apply {
            logoPosition(2)
            zoomControlsEnabled(false)
            // 关键：如果你知道暗黑模式，直接告诉高德切换地图样式
            mapType(if (isDarkTheme) AMap.MAP_TYPE_NIGHT else AMap.MAP_TYPE_NORMAL)
        }
        // 在 Init 时传入 Options，一步到位
        mapView = MapView(context, options)
        // The map comes from the view already built with these options, so it carries the chosen
        // styling.
        map = mapView.map // 直接获取
    }
}
