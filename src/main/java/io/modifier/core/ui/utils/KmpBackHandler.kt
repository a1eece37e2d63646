package io.modifier.core.ui.utils

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable

/** While [enabled], a back press calls [onBack] instead of going back. */
@Composable
fun KmpBackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    BackHandler(enabled, onBack)
}

/**
 * The back dispatcher of the screen's activity; its onBackPressed() goes back past the handlers
 * that are switched off.
 */
@Composable
fun kmpBackHandlerDispatcher(): OnBackPressedDispatcher =
    checkNotNull(LocalOnBackPressedDispatcherOwner.current) { "No OnBackPressedDispatcherOwner" }
        .onBackPressedDispatcher
