package com.dorrenex.chat.basic.emo.modal

import androidx.compose.runtime.Composable

/** Shared composable lambdas for the bottom sheet; each renders the given content unchanged. */
internal object ComposableSingletonsEmoBottomSheet {
    /**
     * Invokes the content once and adds no layout or state.
     */
    internal val lambda1: @Composable (@Composable () -> Unit) -> Unit = { inner -> inner() }
}
