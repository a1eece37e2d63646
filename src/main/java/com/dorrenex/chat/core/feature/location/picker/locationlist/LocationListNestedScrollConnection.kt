/*
 * Drives the location picker's list expansion from nested scrolling around the list. An upward
 * drag first sets the shared state.isListExpanded flag. Downward scroll that the list leaves
 * unused clears it. While heightFraction reads exactly 0.7 the list receives drags; at any other
 * value all pre-scroll is claimed here. Fling handling stays at the interface defaults.
 */
package com.dorrenex.chat.core.feature.location.picker.locationlist

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import com.dorrenex.chat.core.feature.location.picker.LocationPickerState

internal class LocationListNestedScrollConnection(
    private val state: LocationPickerState,
    private val heightFraction: State<Float>,
) : NestedScrollConnection {
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return super.onPostFling(consumed, available)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return super.onPreFling(available)
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Negative y is an upward drag, and checking the flag first means the state is only
        // written on the first such drag.
        if (available.y < 0 && !state.isListExpanded) {
            state.isListExpanded = true
        }
        // 高度比例为 0.7 时不消费滚动，其余情况全部消费
        if (heightFraction.value == 0.7f) return Offset.Zero
        return available
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        // Only positive y left over after the list has scrolled clears the flag, for example a
        // downward drag with the list already at its top.
        if (available.y > 0 && state.isListExpanded) {
            state.isListExpanded = false
        }
        return Offset.Zero
    }
}
