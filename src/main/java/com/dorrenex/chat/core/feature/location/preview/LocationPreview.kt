/*
 * Shows one LocationItem on an AMap view, with a pin overlay at the view center and the place
 * details below. The map state is created once, using the dark-theme flag read at first
 * composition. A LaunchedEffect keyed on the location animates the camera to the item's converted
 * coordinates and zoom, so the pin ends up over the place. The bottom panel shows the name and
 * optional address, plus a button that hands the name and latLng to openMapLocation.
 */
package com.dorrenex.chat.core.feature.location.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.amap.api.maps.CameraUpdateFactory
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.core.ui.components.button.WeButton
import io.modifier.core.platform.AMapStateImpl
import io.modifier.core.platform.LocationItem
import io.modifier.core.platform.openMapLocation
import io.modifier.core.platform.toAmapLatLon

/**
 * 位置预览：地图以 [location] 为中心、中间一个定位标记，下面是位置名称、详细地址和“导航”按钮（交给地图应用）。
 */
@Composable
fun WeLocationPreview(location: LocationItem) {
    val context = LocalContext.current
    val isDarkTheme = isSystemInDarkTheme()
    // remember has no key, so a later system theme change does not rebuild the map with the new
    // flag.
    val mapState = remember { AMapStateImpl(context, isDarkTheme) }
    // Runs again only when a different location is passed in.
    LaunchedEffect(location) {
        mapState.map.animateCamera(CameraUpdateFactory.newLatLngZoom(location.latLng.toAmapLatLon(), location.zoom))
    }
    Column(Modifier.fillMaxSize()) {
        Box(Modifier.weight(1f).fillMaxWidth()) {
            AndroidView(factory = { mapState.mapView }, modifier = Modifier.fillMaxSize())
            // The pin is an overlay, not a map marker. If the user drags the map, it stays at the
            // view center instead of following the place.
            Icon(
                Icons.Filled.LocationOn,
                contentDescription = location.name,
                modifier = Modifier.align(Alignment.Center).size(36.dp),
                tint = AppThemeHolder.colors.error,
            )
        }
        // The background is applied before navigationBarsPadding, so it also fills behind the
        // navigation bar. The 16dp content padding sits above the bar.
        Column(
            Modifier
                .fillMaxWidth()
                .background(AppThemeHolder.colors.surface)
                .navigationBarsPadding()
                .padding(16.dp)
        ) {
            Text(location.name, style = AppThemeHolder.textStyle.title, color = AppThemeHolder.colors.txtColor)
            // When there is no address, only the name is shown.
            location.address?.let {
                Text(it, style = AppThemeHolder.textStyle.des, color = AppThemeHolder.colors.txtGray)
            }
            WeButton(
                text = "导航",
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                onClick = { openMapLocation(location.name, location.latLng) },
            )
        }
    }
}
