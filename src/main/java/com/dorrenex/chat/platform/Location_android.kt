/*
 * Android location picking: the optional starting LocationItem goes straight to
 * LocationPickerScreen.
 */
package com.dorrenex.chat.platform

import androidx.compose.runtime.Composable
import com.dorrenex.chat.core.feature.location.screens.LocationPickerScreen
import io.modifier.core.platform.LocationItem

@Composable
fun LocationChooseScreen(item: LocationItem?){
    LocationPickerScreen(item)
}
