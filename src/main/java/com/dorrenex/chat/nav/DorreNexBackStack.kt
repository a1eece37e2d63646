/*
 * Keeps the app's back stack as a mutable list of NavKey entries and edits it in response to
 * NavIntent values. applyNavigationIntent applies each intent inside one mutable snapshot, using
 * lastIndexOfRoute to find targets, popFrom to drop entries above an index and push to add a new
 * top entry. completeStartup swaps the initial splash entry for the first real screen.
 */
package com.dorrenex.chat.nav

import androidx.compose.runtime.snapshots.Snapshot
import androidx.navigation3.runtime.NavKey
import androidx.savedstate.serialization.SavedStateConfiguration
import io.modifier.core.ui.nav.core.NavIntent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

// Registers DorreNexNavKey as a polymorphic NavKey so saved back stacks can be serialized.
@OptIn(ExperimentalSerializationApi::class)
internal val DorreNexNavStateConfiguration = SavedStateConfiguration {
    serializersModule = SerializersModule {
        polymorphic(NavKey::class) {
            subclass(DorreNexNavKey::class, DorreNexNavKey.serializer())
        }
    }
}

internal fun MutableList<NavKey>.completeStartup(destination: Destinations) {
    if (destination == Destinations.Login.PhoneInputScreenRoute) {
        val activeRoute = (firstOrNull() as? DorreNexNavKey)
            ?.destination
        // An empty list gives a null route, which also takes this reset branch.
        if (
            activeRoute != Destinations.SplashScreenRoute &&
            activeRoute != Destinations.Login.PhoneInputScreenRoute &&
            activeRoute != Destinations.Login.PhoneLoginScreenRoute
        ) {
            applyNavigationIntent(NavIntent.OffAllTo(destination))
            return
        }
    }
    // Only a stack holding exactly one splash entry is rewritten in place.
    if (destination != Destinations.SplashScreenRoute &&
        (singleOrNull() as? DorreNexNavKey)?.destination == Destinations.SplashScreenRoute
    ) {
        this[0] = DorreNexNavKey(destination)
    }
}

internal fun MutableList<NavKey>.applyNavigationIntent(intent: NavIntent) {
    // The mutable snapshot makes a pop followed by a push appear to observers as one change.
    Snapshot.withMutableSnapshot {
        when (intent) {
            is NavIntent.Back -> {
                val target = intent.route
                if (target == null) {
                    // A plain back never removes the last remaining entry.
                    if (size > 1) removeAt(lastIndex)
                } else {
                    val targetIndex = lastIndexOfRoute(target)
                    if (targetIndex >= 0) {
                        // Example: for [A, B, C, D] with target B at index 1, a non-inclusive back
                        // pops from 2 and leaves [A, B], while an inclusive one leaves [A].
                        // coerceAtLeast(1) keeps the root even when an inclusive target sits at
                        // index 0.
                        popFrom((targetIndex + if (intent.inclusive) 0 else 1).coerceAtLeast(1))
                    }
                }
            }
            is NavIntent.To                 -> {
                val destination = intent.route as? Destinations ?: return@withMutableSnapshot
                val targetIndex = intent.popUpToRoute
                    ?.let { lastIndexOfRoute(it) }
                    ?: -1
                if (targetIndex >= 0) {
                    // There is no lower bound here, so an inclusive popUpTo of the root empties
                    // the list before push adds the new entry.
                    popFrom(targetIndex + if (intent.inclusive) 0 else 1)
                }
                push(destination, intent.isSingleTop)
            }
            is NavIntent.Replace            -> {
                val destination = intent.route as? Destinations ?: return@withMutableSnapshot
                removeLastOrNull()
                push(destination, intent.isSingleTop)
            }
            is NavIntent.OffAllTo           -> {
                val destination = intent.route as? Destinations ?: return@withMutableSnapshot
                clear()
                add(DorreNexNavKey(destination))
            }
        }
    }
}

private fun List<NavKey>.lastIndexOfRoute(route: Any): Int =
    indexOfLast { value ->
        val destination = (value as DorreNexNavKey).destination
        // A String route also matches by the destination's qualified class name. Entries that are
        // not DorreNexNavKey make this cast throw.
        destination == route || route is String && destination::class.qualifiedName == route
    }

private fun MutableList<NavKey>.popFrom(startIndex: Int) {
    subList(startIndex, size).clear()
}

private fun MutableList<NavKey>.push(destination: Destinations, singleTop: Boolean) {
    val current = lastOrNull() as? DorreNexNavKey
    // Single-top compares only the destination class, so the same screen with different arguments
    // replaces the top entry instead of stacking a second copy.
    if (singleTop && current != null && current.destination::class == destination::class) {
        this[lastIndex] = current.copy(destination = destination)
    } else {
        add(DorreNexNavKey(destination))
    }
}
