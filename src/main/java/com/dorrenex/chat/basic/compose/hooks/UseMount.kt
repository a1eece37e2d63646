/*
 * Runs a suspend block from a composable through useEffect with a key that never changes, either
 * in the effect's own context or on Dispatchers.IO.
 */
package com.dorrenex.chat.basic.compose.hooks

import androidx.compose.runtime.Composable
import io.modifier.core.ui.core.hooks.useEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun useMount(
    fn: suspend CoroutineScope.() -> Unit
) {
    useEffect(Unit) {
        fn()
    }
}

@Composable
fun useMountIo(
    fn: suspend CoroutineScope.() -> Unit
) {
    useEffect(Unit) {
        // Moves fn onto Dispatchers.IO, and the effect's block suspends until fn returns.
        withContext(Dispatchers.IO) {
            fn()
        }
    }
}
