/*
 * Holds one shared composable lambda that shows a LocationControl for the given AMap inside a box.
 */
package io.modifier.core.platform

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.amap.api.maps.AMap

object ComposableSingletonsAMap {

    val `lambda-1`: @Composable BoxScope.(AMap) -> Unit = { aMap ->
        LocationControl(aMap)
    }
}
