package androidx.compose.ui.adaptive.sidebar

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Sealed class for side bar toggle button icon resource.
 */
sealed class IconResource {
    /** Use the built-in default side bar icon */
    object Default : IconResource()

    /** Use a custom Painter icon */
    data class Custom(val painter: Painter) : IconResource()

    /** Use a vector icon (like Material Icons) */
    data class Vector(val vector: ImageVector) : IconResource()
}
