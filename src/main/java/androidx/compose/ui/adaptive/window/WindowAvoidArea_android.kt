package androidx.compose.ui.adaptive.window

import androidx.compose.runtime.Composable

/**
 * Returns the safe area rectangles for the current window for the specified [AvoidAreaType].
 *
 * On this platform no avoid area is reported, so [AvoidArea.Zero] is always returned.
 *
 * @param type The type of system region to avoid (e.g., status bar, navigation bar).
 * @return An [AvoidArea] containing the avoid area rectangles and visibility state.
 */
@Composable
fun rememberWindowAvoidArea(type: AvoidAreaType): AvoidArea {
    // The type argument is not read, so every type gets the same shared instance, which is not
    // visible and has all four rects empty.
    return AvoidArea.Zero
}
