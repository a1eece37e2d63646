/*
 * Tracks the soft keyboard's height as Compose state. A global layout listener, added while the
 * composable is active and removed on dispose, measures how far the visible window frame falls
 * short of the view's height. It takes off the system-bar bottom inset and stores the result in
 * dp, and each change causes a recomposition.
 */
package com.dorrenex.chat.core.utils

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Composable
fun rememberKeyboardHeight(): Dp {
    val view = LocalView.current
    val density = LocalDensity.current
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    var keyboardHeight by remember { mutableStateOf(0.dp) }

    // Keyed on the keyboard controller, so a new controller removes the old listener and registers
    // a new one.
    DisposableEffect(softwareKeyboardController) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rootRect = Rect()
            view.getWindowVisibleDisplayFrame(rootRect)
            val screenHeight = view.height
            // When the keyboard shows, the visible frame's bottom moves up. For a view 2400 px
            // tall and a bottom of 1500, this gives 900 px.
            val keypadHeight = screenHeight - rootRect.bottom

            // With the example above and a 100 px inset, 800 px is left, which is about 291 dp at
            // a density of 2.75.
            val bottomInset = ViewCompat.getRootWindowInsets(view)
                ?.getInsets(WindowInsetsCompat.Type.systemBars())
                ?.bottom ?: 0

            keyboardHeight = with(density) { (keypadHeight - bottomInset).toDp() }
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            // Taking the listener off at dispose stops further state writes once the composable
            // leaves the composition.
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    return keyboardHeight
}
