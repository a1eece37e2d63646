/*
 * Draws one tab in a sub-tab bar as a clickable, focus-aware cell, and marks selection with either
 * a tinted rounded board behind the label or a bar beside the label. SubTabBarCell works out the
 * shared label color, font weight, padding and line limit from SubTabBarStyle and the selected and
 * vertical flags. In indicator mode it hands these values to a horizontal or a vertical private
 * cell. Each of those cells stores the label's placed size in remembered state, so the bar length
 * comes from the last layout pass: it starts at 0.dp and is recomposed after the text is
 * positioned.
 */
package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * Renders a single sub-tab within a sub-tab bar.
 *
 * When [vertical] is false, the cell fills the available height ([Modifier.fillMaxHeight]) and
 * uses [SubTabBarStyle.padding].
 * When [vertical] is true, the cell fills the available width ([Modifier.fillMaxWidth]),
 * the padding switches to [TabBarDefaults.verticalSubTabPadding], the text may use at least
 * two lines, and the indicator is placed to the right of the text with width/height swapped.
 */
@Composable
public fun SubTabBarCell(
    style: SubTabBarStyle,
    selected: Boolean,
    vertical: Boolean,
    onClick: () -> Unit,
    onFocus: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    val labelStyle = style.labelStyle
    val textColor = if (selected) labelStyle.selectedColor else labelStyle.unselectedColor
    // Selection changes both the color and the weight, so a selected label can also appear bolder,
    // not only recolored.
    val fontWeight = if (selected) labelStyle.selectedFontWeight else labelStyle.fontWeight
    // Vertical sub-tabs use the default vertical padding; horizontal mode uses the style padding.
    val cellPadding = if (vertical) TabBarDefaults.verticalSubTabPadding else style.padding
    // Vertical cells allow at least two lines of text.
    val effectiveMaxLines = if (vertical) maxOf(labelStyle.maxLines, 2) else labelStyle.maxLines

    // When inside a flex container (weight(1f)), use fillMaxWidth to distribute space.
    val fillWidth =
        if (vertical) false
        else LocalTabBarFillCellWidth.current

    // Invoke onFocus when the cell gains focus.
    val handleFocus: (androidx.compose.ui.focus.FocusState) -> Unit = remember(onFocus) {
        { state: androidx.compose.ui.focus.FocusState ->
            if (state.isFocused) onFocus()
        }
    }

    // Remembered so the same source survives recomposition; together with indication = null below,
    // the click shows no ripple or press highlight.
    val interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() }
    // The outer Box stretches along the cross axis of the bar: full width when stacked vertically,
    // full height when laid out in a row.
    Box(
        modifier = modifier
            .then(
                if (vertical) Modifier.fillMaxWidth()
                else Modifier.fillMaxHeight()
            )
            .onFocusChanged(handleFocus)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = androidx.compose.ui.semantics.Role.Tab,
                onClick = onClick
            ),
    ) {
        // Each selection mode draws the cell differently: BOARD draws a rounded background, and
        // INDICATOR draws a separate bar next to the text.
        when (style.selectedMode) {
            SelectedMode.BOARD -> {
                // When board.backgroundColor is null, the board falls back to the indicator color
                // at 10% alpha. For example, an opaque indicator color becomes a faint tint of
                // that color.
                val boardBg = style.board.backgroundColor
                    ?: style.indicator.color.copy(alpha = 0.1f)
                // Three sizing cases: vertical fills the width; horizontal with fillWidth fills
                // width and height; otherwise the cell wraps the text width. Padding is applied
                // before the background, so the board is drawn inset by cellPadding rather than
                // edge to edge.
                Column(
                    modifier = Modifier
                        .then(
                            if (vertical) Modifier.fillMaxWidth()
                            else if (fillWidth) Modifier.fillMaxWidth().fillMaxHeight()
                            else Modifier.wrapContentWidth().fillMaxHeight()
                        )
                        .padding(cellPadding)
                        .then(
                            if (selected) Modifier.background(
                                boardBg,
                                RoundedCornerShape(style.board.borderRadius)
                            )
                            else Modifier
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Board mode draws no indicator, so the label is the only content and the
                    // background alone shows selection.
                    BasicText(
                        text = style.text,
                        style = TextStyle(
                            color = textColor,
                            fontSize = labelStyle.fontSize,
                            fontWeight = fontWeight
                        ),
                        overflow = labelStyle.overflow,
                        maxLines = effectiveMaxLines
                    )
                }
            }
            // Both branches get the same resolved values; only the horizontal cell also takes
            // fillWidth, because vertical mode always fills the width.
            SelectedMode.INDICATOR -> {
                val indicator = style.indicator
                if (vertical) {
                    // Vertical: text on left, indicator on right.
                    // Text uses weight(1f) to claim remaining space; indicator sized explicitly.
                    VerticalIndicatorSubTabCell(
                        text = style.text,
                        selected = selected,
                        indicator = indicator,
                        padding = cellPadding,
                        textColor = textColor,
                        fontSize = labelStyle.fontSize,
                        fontWeight = fontWeight,
                        maxLines = effectiveMaxLines,
                        overflow = labelStyle.overflow
                    )
                } else {
                    // Horizontal: text on top, indicator below, sized to the measured text width.
                    HorizontalIndicatorSubTabCell(
                        text = style.text,
                        selected = selected,
                        indicator = indicator,
                        padding = cellPadding,
                        textColor = textColor,
                        fontSize = labelStyle.fontSize,
                        fontWeight = fontWeight,
                        maxLines = effectiveMaxLines,
                        overflow = labelStyle.overflow,
                        fillWidth = fillWidth
                    )
                }
            }
        }
    }
}

/**
 * Stacks the label above a bar whose width is either the fixed indicator.width or the measured
 * label width, so the bar matches the text it sits under.
 */
@Composable
private fun HorizontalIndicatorSubTabCell(
    text: String,
    selected: Boolean,
    indicator: IndicatorStyle,
    padding: androidx.compose.foundation.layout.PaddingValues,
    textColor: androidx.compose.ui.graphics.Color,
    fontSize: androidx.compose.ui.unit.TextUnit,
    fontWeight: androidx.compose.ui.text.font.FontWeight,
    maxLines: Int,
    overflow: androidx.compose.ui.text.style.TextOverflow,
    fillWidth: Boolean
) {
    // Holds the label width from the last placement. Until the first placement it is 0.dp, so an
    // indicator without a fixed width starts out zero-wide.
    var measuredTextWidth by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    Column(
        modifier = Modifier
            .then(
                if (fillWidth) Modifier.fillMaxWidth().fillMaxHeight()
                else Modifier.wrapContentWidth().fillMaxHeight()
            )
            .padding(padding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The callback is rebuilt only when density changes. It converts pixels to dp; for
        // example, a 150 px wide label at density 2 is stored as 75.dp.
        val onTextPlaced = remember(density) {
            { coords: LayoutCoordinates ->
                measuredTextWidth = with(density) { coords.size.width.toDp() }
            }
        }
        // With fillWidth the text fills the column, so the measured width, and therefore the bar,
        // spans the whole padded cell instead of just the glyphs.
        BasicText(
            text = text,
            modifier = Modifier
                .then(if (fillWidth) Modifier.fillMaxWidth() else Modifier)
                .onGloballyPositioned(onTextPlaced),
            style = TextStyle(
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight
            ),
            overflow = overflow,
            maxLines = maxLines
        )
        // Any positive indicator.width overrides the measurement; a width of 0.dp or less falls
        // back to the measured text width.
        val indicatorWidth = if (indicator.width > 0.dp) indicator.width else measuredTextWidth
        // offset moves only where the bar is drawn, not its layout size, so marginTop does not
        // change the Column's centering. An unselected bar keeps its size but is transparent, so
        // selecting a tab does not shift the layout.
        Box(
            modifier = Modifier
                .width(indicatorWidth)
                .height(indicator.height)
                .offset(y = indicator.marginTop)
                .background(
                    color = if (selected) indicator.color else Color.Transparent,
                    shape = RoundedCornerShape(indicator.borderRadius)
                )
        )
    }
}

/**
 * Vertical sub-tab cell: text on left, indicator on right.
 *
 * The text is given `weight(1f)` so it fills all remaining space between padding and indicator;
 * the indicator is explicitly sized.
 */
@Composable
private fun VerticalIndicatorSubTabCell(
    text: String,
    selected: Boolean,
    indicator: IndicatorStyle,
    padding: androidx.compose.foundation.layout.PaddingValues,
    textColor: androidx.compose.ui.graphics.Color,
    fontSize: androidx.compose.ui.unit.TextUnit,
    fontWeight: androidx.compose.ui.text.font.FontWeight,
    maxLines: Int,
    overflow: androidx.compose.ui.text.style.TextOverflow
) {
    // Holds the label height from the last placement; it stays 0.dp until the text has been
    // positioned.
    var measuredTextHeight by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    // The Row spans the full width, so the bar is pushed to the right edge by the weighted text
    // and does not sit right after short labels.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Measure the text height so the indicator can match it.
        val onTextPlaced = remember(density) {
            { coords: androidx.compose.ui.layout.LayoutCoordinates ->
                measuredTextHeight = with(density) { coords.size.height.toDp() }
            }
        }
        // weight(1f) makes the Row measure the bar first and give the text the width that is left.
        // Long labels therefore wrap up to maxLines rather than pushing the bar out.
        BasicText(
            text = text,
            modifier = Modifier
                .weight(1f)
                .onGloballyPositioned(onTextPlaced),
            style = TextStyle(
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight
            ),
            overflow = overflow,
            maxLines = maxLines
        )
        // The length of the bar along the text. For example, indicator.width 0.dp with a 40.dp
        // tall label gives 40.dp; before the first measurement it gives 20.dp.
        val indicatorWidth = when {
            indicator.width > 0.dp -> indicator.width
            // Use measured text height as the indicator length
            measuredTextHeight > 0.dp -> measuredTextHeight
            // Fallback to a reasonable default when height is unknown
            else -> 20.dp
        }
        // Width and height are swapped compared with the horizontal cell: indicator.height sets
        // the bar's thickness and the computed length sets its height. For example, height 3.dp
        // with length 40.dp gives a 3 by 40 dp bar, 4.dp to the right of the text.
        Box(
            modifier = Modifier
                .padding(start = 4.dp)
                .width(indicator.height)
                .height(indicatorWidth)
                .background(
                    color = if (selected) indicator.color else Color.Transparent,
                    shape = RoundedCornerShape(indicator.borderRadius)
                )
        )
    }
}
