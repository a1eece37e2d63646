package androidx.compose.ui.adaptive.grid

/**
 * Вертикальное выравнивание item-а внутри строки.
 *
 * - [Start] — к верхнему краю.
 * - [Center] — по центру.
 * - [End] — к нижнему краю.
 * - [Stretch] — растянуть по высоте.
 */
public enum class GridVerticalAlign { Start, Center, End, Stretch }
