/*
 * Lists five animation modes as plain constants with no attached behavior.
 */
package androidx.compose.ui.adaptive.tabs.model

public enum class AnimationMode {
    CONTENT_FIRST,
    ACTION_FIRST,
    NO_ANIMATION,
    CONTENT_FIRST_WITH_JUMP,
    ACTION_FIRST_WITH_JUMP,
}
