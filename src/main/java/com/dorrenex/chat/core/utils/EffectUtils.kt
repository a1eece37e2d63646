/*
 * Acts like LaunchedEffect, but skips the run on first composition, so block runs only after key1
 * changes.
 */
package com.dorrenex.chat.core.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

/**
 * `LaunchedEffect` with `SKIP_FIRST DISPATCH`
 */
@Composable
fun UpdatedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) {
    val updated = remember { mutableStateOf(false) }
    LaunchedEffect(key1) {
        // The first launch finds the flag false and only sets it. Each launch that a later key
        // change starts finds it true and runs block.
        if (updated.value) {
            block()
        }
        updated.value = true
    }
}
