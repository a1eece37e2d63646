/*
 * Describes one bottom-bar entry: its label and its icons for the normal and selected states.
 */
package com.dorrenex.chat.comm

import androidx.compose.runtime.Immutable
import org.jetbrains.compose.resources.DrawableResource

@Immutable
data class BottomBarItem(
    val text :String,
    val icon :DrawableResource,
    val iconSelected :DrawableResource
)
