package androidx.compose.ui.adaptive.grid

/**
 * Item placement direction within a grid row.
 *
 * - [Row]: Items flow left-to-right (start to end).
 * - [RowReverse]: Items flow right-to-left (end to start).
 */
enum class GridRowDirection {
    Row,
    RowReverse,
}
