/*
 * Lays out a tab strip and a content viewport, either stacked side by side or with the bar drawn
 * over the content. The selected index is owned by the caller: this code only draws a clamped copy
 * of it and reports requests through onSelectedIndexChange. Clicks on the strip and selection
 * requests from the content both go through requestSelect. That function asks the veto callback,
 * then updates a remembered list of recently left tabs before it reports upward. That list is
 * handed to the viewport as cachedTabs.
 */
package androidx.compose.ui.adaptive.tabs

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.tabs.bar.TabBarParams
import androidx.compose.ui.adaptive.tabs.bar.TabBarPosition
import androidx.compose.ui.adaptive.tabs.bar.TabStrip
import androidx.compose.ui.adaptive.tabs.bar.resolveLayoutBarPosition
import androidx.compose.ui.adaptive.tabs.bar.resolveTabBarParams
import androidx.compose.ui.adaptive.tabs.content.AnimationCurve
import androidx.compose.ui.adaptive.tabs.content.TabsContentViewport
import androidx.compose.ui.adaptive.tabs.content.TabsSelectionLifecycle
import androidx.compose.ui.adaptive.tabs.model.AnimationMode
import androidx.compose.ui.adaptive.tabs.model.EdgeEffect
import androidx.compose.ui.adaptive.tabs.model.PageFlipMode
import androidx.compose.ui.adaptive.tabs.model.TabsAnimationEvent
import androidx.compose.ui.adaptive.tabs.model.TabsCacheMode
import androidx.compose.ui.zIndex

@Suppress("CyclomaticComplexMethod")
@Composable
public fun Tabs(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    onSelectedIndexChange: (Int) -> Unit,
    tabs: List<TabItem>,
    vertical: Boolean = false,
    barParams: TabBarParams = TabBarParams(),
    scrollable: Boolean = true,
    animationDuration: Int = 300,
    animationCurve: AnimationCurve = AnimationCurve.FastOutSlowIn,
    animationMode: AnimationMode = AnimationMode.CONTENT_FIRST,
    fadingEdge: Boolean = false,
    preloadRadius: Int = 2,
    cachedCount: Int = -1,
    cacheMode: TabsCacheMode = TabsCacheMode.CACHE_BOTH_SIDE,
    edgeEffect: EdgeEffect = EdgeEffect.Spring,
    pageFlipMode: PageFlipMode = PageFlipMode.SINGLE,
    discreteContentTransitionSpec: ((AnimatedContentTransitionScope<Int>) -> ContentTransform)? = null,
    onTabBarClick: ((Int) -> Unit)? = null,
    onContentWillChange: ((Int, Int) -> Boolean)? = null,
    onAnimationStart: ((Int, Int) -> Unit)? = null,
    onAnimationEnd: ((Int) -> Unit)? = null,
    onAnimationEndEvent: ((Int, TabsAnimationEvent) -> Unit)? = null,
    onGestureSwipe: ((Int, Float) -> Unit)? = null,
    modifierBar: Modifier = Modifier,
    modifierContent: Modifier = Modifier,
) {
    // With no tabs, only an empty Box carrying the caller's modifier is emitted, and the function
    // returns before any state is remembered or any bar params are resolved.
    if (tabs.isEmpty()) {
        Box(modifier = modifier)
        return
    }

    // The index is clamped for drawing only, so 7 with three tabs becomes 2 and -1 becomes 0. The
    // caller still sees its own unclamped value.
    val clampedIndex = selectedIndex.coerceIn(0, tabs.lastIndex)
    val resolvedBarParams = resolveTabBarParams(vertical, barParams)
    val position = resolveLayoutBarPosition(vertical, resolvedBarParams.barPosition)

    // Wrapped in updated state so that the remembered selection lambdas read the latest tab count
    // and selection instead of the values captured when they were first created.
    val currentTabCount = rememberUpdatedState(tabs.size)
    val currentSelectedIndex = rememberUpdatedState(selectedIndex)

    // Holds previously selected indices, most recent first, with no duplicates and at most 10
    // entries. It is kept across recompositions.
    val switchedHistory = remember { mutableStateListOf<Int>() }

    // Receives the clamped index, so it never sees a value outside the tab range.
    TabsSelectionLifecycle(tabs, clampedIndex)

    // Returns true when the index is unchanged or the change is allowed, and false when vetoed.
    // For example, with old index 1, new index 3 and history [3, 0], removing 3 gives [0], adding
    // 1 at the front gives [1, 0], and then 3 is reported. newIndex itself is not range-checked
    // here.
    fun requestSelect(newIndex: Int): Boolean {
        // Both values are read from updated state, so a lambda remembered earlier compares against
        // the current selection.
        val oldIndex = currentSelectedIndex.value.coerceIn(0, currentTabCount.value - 1)
        return if (newIndex == oldIndex) {
            true
        } else {
            // A missing veto callback counts as permission.
            val allowed = onContentWillChange?.invoke(oldIndex, newIndex) ?: true
            if (allowed) {
                // Removes by element, not by position, so the tab being entered is not kept as a
                // past tab.
                switchedHistory.remove(newIndex)
                switchedHistory.add(0, oldIndex)
                // On the eleventh entry the oldest one, at the end of the list, is dropped.
                if (switchedHistory.size > 10) {
                    switchedHistory.removeAt(switchedHistory.lastIndex)
                }
                // The history changes before the caller is told. The visible selection only moves
                // once the caller passes the new selectedIndex back in.
                onSelectedIndexChange(newIndex)
                true
            } else {
                false
            }
        }
    }

    @Composable
    fun TabStripAt() {
        // Keyed on the two State holders, which stay the same across recompositions, and on the
        // two callbacks. The lambda is therefore rebuilt only when a callback's identity changes.
        // The Boolean result is discarded because the strip takes a Unit callback.
        val onSelect: (Int) -> Unit =
            remember(currentSelectedIndex, currentTabCount, onContentWillChange, onSelectedIndexChange) {
                { index -> requestSelect(index) }
            }
        TabStrip(
            tabs = tabs,
            selectedIndex = clampedIndex,
            vertical = vertical,
            params = resolvedBarParams,
            fadingEdge = fadingEdge,
            modifier = modifierBar,
            onTabBarClick = onTabBarClick,
            onSelect = onSelect,
        )
    }

    @Composable
    fun PageContent(cachedTabs: SnapshotStateList<Int>) {
        // Passes requestSelect's Boolean result through, so the viewport can tell whether a
        // request was vetoed.
        val onSelect: (Int) -> Boolean =
            remember(currentSelectedIndex, currentTabCount, onContentWillChange, onSelectedIndexChange) {
                ::requestSelect
            }
        // cachedTabs is copied with toList, so the viewport gets a plain list of the current
        // history. Reading the state list here recomposes this content whenever the history
        // changes.
        TabsContentViewport(
            tabs = tabs,
            selectedIndex = clampedIndex,
            vertical = vertical,
            modifier = modifierContent,
            scrollable = scrollable,
            animationMode = animationMode,
            animationDuration = animationDuration,
            animationCurve = animationCurve,
            discreteContentTransitionSpec = discreteContentTransitionSpec,
            preloadRadius = preloadRadius,
            cachedCount = cachedCount,
            cacheMode = cacheMode,
            cachedTabs = cachedTabs.toList(),
            edgeEffect = edgeEffect,
            pageFlipMode = pageFlipMode,
            onSelectedIndexChange = onSelect,
            onContentWillChange = onContentWillChange,
            onAnimationStart = onAnimationStart,
            onAnimationEnd = onAnimationEnd,
            onAnimationEndEvent = onAnimationEndEvent,
            onGestureSwipe = onGestureSwipe,
        )
    }

    // In overlap mode the content fills the whole box, and the bar sits on one edge above it.
    if (resolvedBarParams.barOverlap) {
            // OVERLAP MODE: The bar is drawn on top, content under it.
            Box(modifier = modifier.fillMaxSize()) {
                PageContent(switchedHistory)
                // Only matching orientation and position pairs get their own edge. Any other pair,
                // such as horizontal with Start, falls back to TopCenter.
                val layoutPosForAlignment =
                    when {
                        !vertical && position == TabBarPosition.Top -> Alignment.TopCenter
                        !vertical && position == TabBarPosition.Bottom -> Alignment.BottomCenter
                        vertical && position == TabBarPosition.Start -> Alignment.CenterStart
                        vertical && position == TabBarPosition.End -> Alignment.CenterEnd
                        else -> Alignment.TopCenter
                    }
                // zIndex(1f) places the bar above the content in this Box.
                Box(modifier = Modifier.align(layoutPosForAlignment).zIndex(1f)) {
                    TabStripAt()
                }
            }
        } else {
            // STACK MODE: Bar occupies space, content weights the rest.
            when {
                // In stacked modes the content Box gets weight(1f), so it takes whatever space the
                // bar leaves along the main axis.
                !vertical && position == TabBarPosition.Top -> {
                    Column(
                        modifier = modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        TabStripAt()
                        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            PageContent(switchedHistory)
                        }
                    }
                }
                // The content comes before the bar, which puts the bar at the bottom.
                !vertical && position == TabBarPosition.Bottom -> {
                    Column(
                        modifier = modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            PageContent(switchedHistory)
                        }
                        TabStripAt()
                    }
                }
                // For vertical bars a Row is used, and the content Box fills the full height
                // beside the bar.
                vertical && position == TabBarPosition.Start -> {
                    Row(
                        modifier = modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        TabStripAt()
                        Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                            PageContent(switchedHistory)
                        }
                    }
                }
                // The content comes first, so the bar ends up at the end edge of the Row.
                vertical && position == TabBarPosition.End -> {
                    Row(
                        modifier = modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                            PageContent(switchedHistory)
                        }
                        TabStripAt()
                    }
                }
                else -> {
                    // Any orientation and position pair not matched above is laid out like the
                    // top-bar column.
                    Column(
                        modifier = modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        TabStripAt()
                        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            PageContent(switchedHistory)
                        }
                    }
                }
            }
        }
}
