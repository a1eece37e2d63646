/*
 * Hosts the Compose UI. It switches the window to edge-to-edge drawing with transparent system
 * bars, prepares FileKit with this activity, and then sets DorreNexApp as the content.
 */
package com.dorrenex.chat

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import io.modifier.core.ui.utils.file.FileKit
import io.modifier.core.ui.utils.file.init

class AtyMain : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Both the status bar and the navigation bar get a transparent scrim in light and dark
        // mode, so app content shows behind them.
        enableEdgeToEdge(SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT), SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        // Initialised before setContent so DorreNexApp() can rely on FileKit.
        FileKit.init(this)

        setContent {
            DorreNexApp()
        }
    }
}
