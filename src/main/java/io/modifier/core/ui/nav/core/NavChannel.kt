/*
 * Holds all navigation intents in one process-wide channel and exposes them as a flow for the UI
 * to collect.
 */
package io.modifier.core.ui.nav.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

object NavChannel {
    /**
     * With UNLIMITED capacity the buffer never fills, so the overflow policy never takes effect.
     */
    private val channel = Channel<NavIntent>(
        capacity = Channel.UNLIMITED,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * receiveAsFlow hands each intent to only one collector, so several collectors would split
     * intents between them.
     */
    internal var navChannel: Flow<NavIntent> = channel.receiveAsFlow()

    internal fun navigate(destination: NavIntent) {
        // trySend does not suspend, so navigate can be called from non-coroutine code.
        channel.trySend(destination)
    }
}
