/*
 * Defines the trailing slot of PasswordTextField: an implementation draws the show/hide control
 * inside the row and reports the requested state through the callback.
 */
package io.modifier.core.ui.widget.views.text_field

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

interface PasswordTrailingWithTextField {
    val mShowPainter: Painter
    val mHidePainter: Painter

    @Composable
    fun RowScope.Trailing(
        isPasswordShown: Boolean,
        onPasswordIsShowChange: (Boolean) -> Unit
    )
}
