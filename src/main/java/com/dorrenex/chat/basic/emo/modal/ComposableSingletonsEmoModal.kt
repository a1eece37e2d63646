package com.dorrenex.chat.basic.emo.modal

import androidx.compose.runtime.Composable

/** Shared composable lambdas for the modal; each renders the given content unchanged. */
internal object ComposableSingletonsEmoModal {
    /**
     * All three behave identically but are separate instances, so reference comparisons between
     * them are false.
     */
    internal val lambda1: @Composable (@Composable () -> Unit) -> Unit = { inner -> inner() }

    internal val lambda2: @Composable (@Composable () -> Unit) -> Unit = { inner -> inner() }

    internal val lambda3: @Composable (@Composable () -> Unit) -> Unit = { inner -> inner() }
}
