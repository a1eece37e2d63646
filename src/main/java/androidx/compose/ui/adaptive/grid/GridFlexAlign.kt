/*
 * Six alignment choices as constants, with no behaviour of their own.
 */
package androidx.compose.ui.adaptive.grid

/** Flexbox-style alignment options. */
enum class GridFlexAlign {
    Start,
    Center,
    End,
    SpaceBetween,
    SpaceAround,
    SpaceEvenly,
}
