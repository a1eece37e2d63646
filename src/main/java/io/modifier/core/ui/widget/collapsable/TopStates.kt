/*
 * Three states a collapsable header can be in.
 */
package io.modifier.core.ui.widget.collapsable

enum class TopStates {
    EXPANDED,
    SCROLLING,
    COLLAPSED
}
