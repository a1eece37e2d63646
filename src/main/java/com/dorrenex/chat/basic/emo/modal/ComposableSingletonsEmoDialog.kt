package com.dorrenex.chat.basic.emo.modal

import androidx.compose.runtime.Composable

/** Shared composable lambdas for the dialog; each renders the given content unchanged. */
internal object ComposableSingletonsEmoDialog {
    /**
     * Held as one instance, so every caller shares the same lambda.
     */
    internal val lambda1: @Composable (@Composable () -> Unit) -> Unit = { inner -> inner() }

    internal val lambda2: @Composable (@Composable () -> Unit) -> Unit = { inner -> inner() }
}
