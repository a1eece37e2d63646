package io.modifier.core.ui.utils

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LocalLifecycleOwner

/** The [KmpBackHandler] whose onBack is running, if any. */
private var handling: OnBackPressedCallback? = null

/** While [enabled], a back press calls [onBack] instead of going back. */
@Composable
fun KmpBackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentOnBack by rememberUpdatedState(onBack)
    val callback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                handling = this
                try {
                    currentOnBack()
                } finally {
                    handling = null
                }
            }
        }
    }
    SideEffect { callback.isEnabled = enabled }
    val dispatcher = kmpBackHandlerDispatcher().dispatcher
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, dispatcher) {
        dispatcher.addCallback(lifecycleOwner, callback)
        onDispose { callback.remove() }
    }
}

/** The back dispatcher of the screen's activity. */
class KmpBackDispatcher(val dispatcher: OnBackPressedDispatcher) {
    /**
     * Goes back. Called from a [KmpBackHandler]'s own onBack, it goes back past that handler (the
     * activity's dispatcher would hand the press to the same handler again).
     */
    fun onBackPressed() {
        val caller = handling ?: return dispatcher.onBackPressed()
        caller.isEnabled = false
        dispatcher.onBackPressed()
        caller.isEnabled = true
    }
}

@Composable
fun kmpBackHandlerDispatcher(): KmpBackDispatcher {
    val dispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) { "No OnBackPressedDispatcherOwner" }
        .onBackPressedDispatcher
    return remember(dispatcher) { KmpBackDispatcher(dispatcher) }
}
