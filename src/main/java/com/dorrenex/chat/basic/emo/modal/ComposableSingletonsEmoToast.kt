package com.dorrenex.chat.basic.emo.modal

import androidx.compose.runtime.Composable

/** Shared composable lambdas for the toast; each renders the given content unchanged. */
internal object ComposableSingletonsEmoToast {
    /**
     * Stored once in the object, so every access returns this same instance.
     */
    internal val lambda1: @Composable (@Composable () -> Unit) -> Unit = { inner -> inner() }

    internal val lambda2: @Composable (@Composable () -> Unit) -> Unit = { inner -> inner() }
}
