/*
 * Works out which page indices stay composed: resolveTabsCachedPageRange picks the pages kept by
 * the cache policy, and resolveTabsComposePageRange joins them with the visible preload window
 * from parallaxVisiblePageRange into one contiguous range.
 */
package androidx.compose.ui.adaptive.tabs.content

import androidx.compose.ui.adaptive.tabs.model.TabsCacheMode
import kotlin.ranges.IntRange

internal fun resolveTabsCachedPageRange(
    selectedIndex: Int,
    lastIndex: Int,
    cachedCount: Int,
    cacheMode: TabsCacheMode,
    latestSwitchedIndices: List<Int> = emptyList(),
): IntRange {
    // With no pages the result is still 0..0; a negative cachedCount keeps every page.
    if (lastIndex < 0) return 0..0
    val selected = selectedIndex.coerceIn(0, lastIndex)
    if (cachedCount < 0) return 0..lastIndex
    return when (cacheMode) {
        TabsCacheMode.CACHE_BOTH_SIDE -> {
            val radius = cachedCount.coerceAtLeast(0)
            val start = (selected - radius).coerceAtLeast(0)
            val end = (selected + radius).coerceAtMost(lastIndex)
            start..end
        }

        TabsCacheMode.CACHE_LATEST_SWITCHED -> {
            val retained = linkedSetOf(selected)
            latestSwitchedIndices
                .take(cachedCount.coerceAtLeast(0))
                .forEach { index ->
                    if (index in 0..lastIndex) retained.add(index)
                }
            // The range runs from the lowest to the highest kept index, so pages between recent
            // tabs are included; e.g. selected 1 with recent [6, 3] and count 1 gives 1..6.
            val sorted = retained.sorted()
            sorted.first()..sorted.last()
        }
    }
}

internal fun resolveTabsComposePageRange(
    focusIndex: Int,
    selectedIndex: Int,
    lastIndex: Int,
    preloadRadius: Int,
    cachedCount: Int,
    cacheMode: TabsCacheMode,
    latestSwitchedIndices: List<Int> = emptyList(),
): IntRange {
    if (lastIndex < 0) return 0..0
    val visible = parallaxVisiblePageRange(focusIndex, lastIndex, preloadRadius)
    val cached = resolveTabsCachedPageRange(
        selectedIndex = selectedIndex,
        lastIndex = lastIndex,
        cachedCount = cachedCount,
        cacheMode = cacheMode,
        latestSwitchedIndices = latestSwitchedIndices,
    )
    // The union is a single span, so any gap between the two ranges is filled.
    return minOf(visible.first, cached.first)..maxOf(visible.last, cached.last)
}
