package io.modifier.core.ui.core.hooks

import androidx.compose.runtime.Composable
import io.modifier.core.comm.async.call.dispatcher.CallDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Invokes [fn] only on first (non recomposition) composition
 * executes [fn] within no dispatcher that effect block is provided by
 * CompositionLocal of a Composition, also attention please, fn needs
 * in suspend function style, doesn't support react style return clean up function
 */
@Composable
fun useMount(fn: suspend CoroutineScope.() -> Unit) {
    // Unit as the key never changes, so recomposition does not restart fn.
    useEffect(Unit) { fn() }
}

/**
 * Invokes [fn] only on first (not recomposition case) composition
 * executes [fn] within IO dispatcher that effect block is Run by Composition
 * CompositionLocal, also attention please, [fn] is a suspend function not like
 * React style return clean up function
 */
@Composable
fun useMountIo(fn: suspend CoroutineScope.() -> Unit) {
    useEffect(Unit) {
        // fn's receiver is the withContext scope, so coroutines it launches also default to the IO
        // dispatcher.
        withContext(CallDispatcherProvider.IO) { fn() }
    }
}
