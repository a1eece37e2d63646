package com.dorrenex.chat.core.feature.location

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.amap.api.maps.AMap
import io.modifier.core.platform.LocationControl

/**
 * Holds a single lambda, so callers share one instance instead of creating new ones.
 */
internal object ComposableSingletonsAMapKt1 {
    // Default map overlay content: shows the location control
    val content: @Composable BoxScope.(AMap) -> Unit = { map ->
        LocationControl(map)
    }
}
