/*
 * Shows a location that arrives through navigation as card rows for latitude, longitude, name and
 * address, plus a photo when one is present. A button opens the place in a map preview. The screen
 * reads a parcelable under the key "location" from the Bundle and draws nothing if the Bundle or
 * the key is missing. On click, each field is copied into the platform's own LocationItem and
 * LatLng types before they are handed to previewLocation.
 */
package com.dorrenex.chat.core.feature.location.screens

import android.os.Bundle

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.ImgData
import com.dorrenex.chat.comm.SimplePage
import com.dorrenex.chat.core.feature.location.data.model.LocationItem
import com.dorrenex.chat.core.feature.location.preview.previewLocation
import com.dorrenex.chat.core.ui.components.button.WeButton
import com.dorrenex.chat.core.ui.components.cardlist.WeCardListItem
import com.dorrenex.chat.core.ui.components.cardlist.cardList

import io.modifier.basic.nav.NavMark

@NavMark(route = "location_preview")
@Composable
fun LocationPreviewScreen(bundle: Bundle?) {
    // The untyped getParcelable is deprecated, and the typed overload needs API 33, so the warning
    // is suppressed.
    @Suppress("DEPRECATION")
    val locationFrom = bundle?.getParcelable<LocationItem>("location") ?: return
    SimplePage(title = "LocationPreview") {
        Column {
            // remember has no key, so it keeps the first item across recompositions, and a later
            // bundle with another location won't change the rows.
            val location = remember { locationFrom }
            val context = LocalContext.current
            LazyColumn(
                modifier = Modifier.cardList(),
            ) {
                item {
                    WeCardListItem("纬度", location.latLng.latitude.toString())
                    WeCardListItem("经度", location.latLng.longitude.toString())
                    WeCardListItem("位置名称", location.name)
                    WeCardListItem("详细位置", location.address)
                    // A null photoUrl skips this whole block. A blank one still calls V(15) but
                    // shows no image.
                    location.photoUrl?.let { photoUrl ->
                        V(15)
                        if (photoUrl.isNotBlank()) {
                            ImgData(photoUrl)
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The app and platform models are separate types, so the fields are copied in order,
            // and the map LatLng is rebuilt from its latitude and longitude.
            WeButton(
                text = "查看位置",
                onClick = {
                    context.previewLocation(
                        io.modifier.core.platform.LocationItem(
                            location.id, location.name, location.address, location.city, location.distance,
                            location.photoUrl, location.zoom,
                            io.modifier.core.platform.LatLng(location.latLng.latitude, location.latLng.longitude)
                        )
                    )
                },
            )
        }
    }
}
