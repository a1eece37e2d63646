package androidx.compose.ui.adaptive.navigation

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The layout configuration to apply to nested children [SplitLayout].
 *
 * @see LocalNestedSplitPolicy
 */
public enum class NestedSplitPolicy {
    /** Indicates that nested split layouts are allowed to function normally as splits. */
    Allow,
    /**
     * Indicates that all nested split layouts are disallowed and content should be collapsed
     * instead.
     */
    DisallowAndCollapse,
}

/** Provides the [NestedSplitPolicy] for nested layouts, defaulting to [NestedSplitPolicy.Allow]. */
public val LocalNestedSplitPolicy: ProvidableCompositionLocal<NestedSplitPolicy> =
    staticCompositionLocalOf { NestedSplitPolicy.Allow }
