/*
 * Holds a dark-mode flag as Compose state, so its readers recompose when it changes.
 */
package io.modifier.core.ui.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class LocalUiThemConfig {
    var isDarkMode by mutableStateOf(false)
}
