/*
 * Two singleton cases, Horizontal and Vertical, in a sealed class, so a when over Direction needs
 * no else branch.
 */
package com.dorrenex.chat.basic.compose.widget.comm

sealed class Direction {
    data object Horizontal : Direction()
    data object Vertical : Direction()
}
