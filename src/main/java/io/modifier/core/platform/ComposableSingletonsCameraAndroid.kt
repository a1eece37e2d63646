/*
 * Holds shared icon composables for a camera screen's toggle, cancel, capture, close-preview and
 * confirm buttons. Each is an Icon with a fixed content description, tinted either white or with
 * the theme's onSurface color.
 */
package io.modifier.core.platform

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsCameraAndroid {

    /**
     * The white tint stays fixed and does not follow the theme, unlike the cancel, close and check
     * icons.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            imageVector = switchCamera,
            contentDescription = "Toggle Camera",
            tint = Color.White,
        )
    }

    /**
     * The cross vector is rotated by 120 degrees, and the close-preview icon uses the same
     * rotation.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.rotate(120f),
            imageVector = cross,
            contentDescription = "Cancel",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * The RowScope receiver lets this lambda serve as Row-scoped button content. It is the only
     * icon here with an explicit 32 dp size.
     */
    val `lambda-3`: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = camera,
            contentDescription = "Capture",
            modifier = Modifier.size(32.dp),
            tint = Color.White
        )
    }

    val `lambda-4`: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.rotate(120f),
            imageVector = cross,
            contentDescription = "Close Preview",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * Uses the library's Material Check icon, while the other four use vectors defined in this
     * package.
     */
    val `lambda-5`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = "Check Preview",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
