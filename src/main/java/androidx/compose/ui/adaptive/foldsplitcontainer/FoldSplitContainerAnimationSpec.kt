/*
 * Bundles timing values, an easing and an optional callback, each with a default.
 */
package androidx.compose.ui.adaptive.foldsplitcontainer

data class FoldSplitContainerAnimationSpec(
    val durationMillis: Int = 800,
    val delayMillis: Int = 0,
    val easing: FoldSplitEasing = FoldSplitEasing.EASE_IN_OUT,
    val onFinish: (() -> Unit)? = null,
)
