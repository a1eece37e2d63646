package com.dorrenex.chat.basic.emo.modal

import androidx.compose.runtime.Composable

/** Shared composable lambdas for the popup. */
internal object ComposableSingletonsEmoPopup {
    /**
     * Invokes the content once with nothing around it; lambda3 behaves identically.
     */
    internal val lambda1: @Composable (@Composable () -> Unit) -> Unit = { inner -> inner() }

    /** Default rendering of a quick action item. */
    internal val lambda2: @Composable (EmoModal, QuickAction) -> Unit = { modal, action ->
        QuickActionItem(modal, action)
    }

    internal val lambda3: @Composable (@Composable () -> Unit) -> Unit = { inner -> inner() }
}
