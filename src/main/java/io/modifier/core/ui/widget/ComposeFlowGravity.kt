/*
 * Closed set of three vertical alignments that ComposeFlowLayout applies inside each row.
 */
package io.modifier.core.ui.widget

sealed class ComposeFlowGravity {
    data object TOP : ComposeFlowGravity()
    data object CENTER : ComposeFlowGravity()
    data object BOTTOM : ComposeFlowGravity()
}
