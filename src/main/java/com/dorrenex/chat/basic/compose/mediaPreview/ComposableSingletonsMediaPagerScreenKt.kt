/*
 * Holds the back-arrow icon as one stored composable lambda, reused rather than rebuilt on each
 * use. Size comes before padding, so the icon fills a 40dp square and draws in the inner 24dp.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsMediaPagerScreenKt {
    // Back arrow icon content
    internal val backArrowIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Default.ArrowBack,
            "Back",
            Modifier
                .size(40.dp)
                .padding(8.dp)
        )
    }
}
