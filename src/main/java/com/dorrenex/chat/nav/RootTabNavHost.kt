/*
 * Shows the root tabs through a NavDisplay, keeping Home's entry underneath any other selected tab
 * so that back from that tab lands on Home. Every tab gets a decorated NavEntry built from
 * RootTab.entries, so each tab's saveable state and view models stay tied to its key. Back events
 * go through a dedicated navigation event dispatcher owner, which is enabled only when backEnabled
 * and rootTabBackReturnsHome are both true.
 */
package com.dorrenex.chat.nav

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavEntryDecorator
import androidx.navigation3.runtime.rememberDecoratedNavEntries
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import io.modifier.compat.navigation3.viewmodel.rememberEntryViewModelDecorator

@Composable
internal fun RootTabNavHost(
    selectedTab: RootTab,
    backEnabled: Boolean,
    onBack: () -> Unit,
    content: @Composable (RootTab) -> Unit,
) {
    // Entries read content through this state, so a new lambda from recomposition is used without
    // rebuilding the entries.
    val currentContent by rememberUpdatedState(content)
    val tabStates = RootTab.entries
    val tabDecorators = listOf<NavEntryDecorator<RootTab>>(
        rememberSaveableStateHolderNavEntryDecorator(),
        rememberEntryViewModelDecorator<RootTab>(),
    )
    // The tab name is the content key, so each tab keeps its own saved state.
    val decorateTab = { tab: RootTab -> NavEntry(tab, tab.name) { currentContent(it) } }
    val tabEntries = rememberDecoratedNavEntries(
        backStack = tabStates,
        entryDecorators = tabDecorators,
        entryProvider = decorateTab,
    )
    val visibleTabs = if (selectedTab == RootTab.Home) {
        // tabEntries follow the order of RootTab.entries, so a tab's ordinal indexes its matching
        // entry.
        listOf(tabEntries[RootTab.Home.ordinal])
    } else {
        // With two entries, NavDisplay can pop from the selected tab back to Home through onBack.
        listOf(tabEntries[RootTab.Home.ordinal], tabEntries[selectedTab.ordinal])
    }
    val eventDispatcherOwner =
        androidx.navigationevent.compose.rememberNavigationEventDispatcherOwner(
            enabled = backEnabled && rootTabBackReturnsHome,
        )
    CompositionLocalProvider(
        androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner provides
            eventDispatcherOwner,
    ) {
    NavDisplay(
        entries = visibleTabs,
        onBack = onBack,
        transitionSpec = { EnterTransition.None togetherWith ExitTransition.None },
        popTransitionSpec = { EnterTransition.None togetherWith ExitTransition.None },
        predictivePopTransitionSpec = { EnterTransition.None togetherWith ExitTransition.None },
    )
    if (rootTabBackReturnsHome) {
        // The handler is enabled only away from Home, since back on Home has no tab to return to.
        NavigationBackHandler(backEnabled && selectedTab != RootTab.Home, onBack)
    }
    }
}

