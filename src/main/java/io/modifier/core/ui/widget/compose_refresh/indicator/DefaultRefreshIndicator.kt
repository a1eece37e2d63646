/*
 * Draws the indicator for an FRefreshState as a raised circle holding a ring. While idle the ring
 * fills with the share of the pull already made. Once isRefreshing is set, it turns into an
 * endless spinner until the refresh ends.
 */
package io.modifier.core.ui.widget.compose_refresh.indicator

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import io.modifier.core.ui.widget.compose_refresh.FRefreshState

/**
 * A round indicator: the ring fills with the pull and spins while refreshing.
 */
@Composable
fun DefaultRefreshIndicator(
    state: FRefreshState,
    backgroundColor: Color,
    color: Color,
    strokeWidth: Dp,
) {
    Surface(shape = CircleShape, color = backgroundColor, shadowElevation = 4.dp) {
        // With 10dp of padding on every side of the 40dp box, the ring itself is 20dp across.
        Box(Modifier.size(40.dp).padding(10.dp), contentAlignment = Alignment.Center) {
            if (state.isRefreshing) {
                CircularProgressIndicator(color = color, strokeWidth = strokeWidth)
            } else {
                // The lambda reads state.progress, which stays 0 while no refresh distance has
                // been set.
                CircularProgressIndicator(progress = { state.progress }, color = color, strokeWidth = strokeWidth)
            }
        }
    }
}
