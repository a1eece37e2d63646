/*
 * Holds one section's key and title, plus a builder that yields the composable to draw.
 */
package com.dorrenex.chat.basic.compose.widget.collapse

import androidx.compose.runtime.Composable

class CollapseIntervalContent(
    val key: String,
    val title: String,
    val content: @Composable CollapseItemScope.() -> @Composable () -> Unit,
)
