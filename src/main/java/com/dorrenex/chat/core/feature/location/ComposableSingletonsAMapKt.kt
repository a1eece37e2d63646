/*
 * Holds a replaceable default overlay lambda, which starts as the shared location-control content.
 */
package com.dorrenex.chat.core.feature.location

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.amap.api.maps.AMap

object ComposableSingletonsAMapKt {
    internal var lambda_1: @Composable BoxScope.(AMap) -> Unit = ComposableSingletonsAMapKt1.content
}
