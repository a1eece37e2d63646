/*
 * Collects queued navigation intents while in composition and passes each one to the newest
 * onIntent.
 */
package io.modifier.core.ui.nav.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun NavigationEffect(onIntent: (NavIntent) -> Unit) {

    // The running collector reads this state, so a new onIntent takes effect without restarting
    // collection.
    val currentOnIntent = rememberUpdatedState(onIntent)
    val navChannel = NavChannel.navChannel

    LaunchedEffect(navChannel) {
        navChannel.collect {
            currentOnIntent.value(it)
        }
    }
}
