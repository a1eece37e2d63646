package androidx.compose.ui.adaptive.tabs.model

/**
 * Chooses which pages stay cached as the selected tab changes.
 */
public enum class TabsCacheMode {
    /** Cache the previous and next pages. */
    CACHE_BOTH_SIDE,

    /** Keep only the last switched page in cache. */
    CACHE_LATEST_SWITCHED,
}
