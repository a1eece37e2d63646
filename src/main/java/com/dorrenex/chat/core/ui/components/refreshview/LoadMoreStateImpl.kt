/*
 * Turns a leftover upward fling at the end of a scrolling list into an asynchronous load-more
 * call. The nested-scroll connection looks at flings only after the child list has used what it
 * can. When a fling qualifies, a coroutine in the given scope switches the Compose-backed loading
 * flag on, calls onReachBottom, then switches it off. That flag both feeds isLoadingMore and
 * blocks overlapping loads.
 */
package com.dorrenex.chat.core.ui.components.refreshview

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LoadMoreStateImpl(
        enabled: () -> Boolean,
        onReachBottom: suspend () -> Unit,
        coroutineScope: CoroutineScope
) : LoadMoreState {
    /**
     * Backed by Compose state, so composables that read isLoadingMore recompose when a load starts
     * or ends.
     */
    private val loadingMoreState = mutableStateOf(false)
    override val isLoadingMore: Boolean
        get() = loadingMoreState.value

    fun setLoadingMore(loadingMore: Boolean) {
        loadingMoreState.value = loadingMore
    }

    override val nestedScrollConnection =
            object : NestedScrollConnection {
                // The scroll and pre-fling overrides only defer to the interface defaults, which
                // consume nothing, so loading is driven solely by onPostFling.
                override fun onPostScroll(
                        consumed: Offset,
                        available: Offset,
                        source: NestedScrollSource
                ): Offset {
                    return super.onPostScroll(consumed, available, source)
                }

                // Only an upward fling the list could not use (negative y, list already at its
                // end) starts a load, and only while enabled() is true and no load is running. That leftover velocity is
                // then reported as consumed so parents don't receive it.
                override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                    // 向上滑动y小于0
                    if (available.y < 0 && enabled() && !isLoadingMore)
                            // launch returns at once, so onPostFling hands back the velocity
                            // without waiting for the load. A fling arriving during the delay or
                            // during onReachBottom finds the flag already true and gets
                            // Velocity.Zero.
                            coroutineScope.launch {
                                setLoadingMore(true)
                                delay(200)
                                onReachBottom()
                                setLoadingMore(false)
                            }
                            .let {
                                return available
                            }
                    // For example, available.y = 800 (a downward leftover) ends here and nothing
                    // is consumed.
                    return Velocity.Zero
                }

                override suspend fun onPreFling(available: Velocity): Velocity {
                    return super.onPreFling(available)
                }

                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    return super.onPreScroll(available, source)
                }
            }
}
