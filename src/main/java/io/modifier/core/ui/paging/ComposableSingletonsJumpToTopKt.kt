/*
 * Holds one shared composable lambda that draws an 18 dp tall upward arrow with no content
 * description.
 */
package io.modifier.core.ui.paging

import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Silences the class-name lint check for this object.
 */
@Suppress("ClassName")
internal object ComposableSingletonsJumpToTopKt {
    // Upward arrow icon shown on the jump-to-top button
    val arrowUpIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowUpward, null, Modifier.height(18.dp))
    }
}
