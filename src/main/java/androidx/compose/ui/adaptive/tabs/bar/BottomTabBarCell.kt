/*
 * Draws one bottom-style tab as a clickable cell whose icon and label are either stacked or placed
 * side by side. BottomTabBarCell picks colors from the selected flag and wraps the caller's
 * modifier with fill, focus, click and padding modifiers. It then reads the remaining width inside
 * BoxWithConstraints to choose the layout. IconSlot and LabelSlot are shared by both arrangements,
 * so icon and label look the same whichever layout is chosen. The only state kept across
 * recompositions is a remembered focus callback and interaction source.
 */
package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Width above which an AUTO bottom tab lays icon and label side by side (104vp, as in ArkUI). */
private val bottomTabBarAutoLayoutThreshold = 104.dp

/**
 * Explicit modes pass through unchanged, so AUTO is never returned. The AUTO check is strict: a
 * width of exactly 104.dp gives VERTICAL, while 105.dp gives HORIZONTAL.
 */
private fun BottomTabBarStyle.resolveLayoutMode(maxWidth: Dp): LayoutMode = when (layoutMode) {
    LayoutMode.HORIZONTAL -> LayoutMode.HORIZONTAL
    LayoutMode.VERTICAL -> LayoutMode.VERTICAL
    LayoutMode.AUTO -> if (maxWidth > bottomTabBarAutoLayoutThreshold) {
        LayoutMode.HORIZONTAL
    } else {
        LayoutMode.VERTICAL
    }
}

/**
 * Renders a single tab cell according to the given [BottomTabBarStyle].
 */
@Composable
internal fun BottomTabBarCell(
    style: BottomTabBarStyle,
    selected: Boolean,
    vertical: Boolean,
    onClick: () -> Unit,
    onFocus: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val labelStyle = style.labelStyle
    val labelColor = if (selected) labelStyle.selectedColor else labelStyle.unselectedColor
    val iconStyle = style.iconStyle
    val iconColor = if (selected) iconStyle.selectedColor else iconStyle.unselectedColor
    // The extra horizontal padding applies only to a selected cell in a horizontal bar whose style
    // opts in; in a vertical bar it is always zero.
    val extensible = style.symmetricExtensible && selected && !vertical
    val horizontalPadding = if (extensible) TabBarDefaults.symmetricExtensibleExtraPadding else 0.dp

    // In a vertical bar the cells are stacked, so each one fills the bar's width; in a horizontal
    // bar they sit side by side and each one fills the height.
    val extendedModifier = modifier.then(
        if (vertical) Modifier.fillMaxWidth() else Modifier.fillMaxHeight(),
    )

    // The lambda is keyed on onFocus, so a new callback replaces it. Losing focus does nothing, so
    // onFocus fires only when the cell gains focus.
    val onFocusChanged = remember(onFocus) { { state: FocusState -> if (state.isFocused) onFocus() } }
    // Passing this source with a null indication means no press ripple is drawn. Remembering it
    // keeps the same source across recompositions.
    val interaction = remember { MutableInteractionSource() }
    // Both paddings come after clickable, so the padded area still responds to taps. Because of
    // that order, maxWidth below is the width left after the padding, and that reduced width is
    // what the AUTO check compares.
    BoxWithConstraints(
        modifier = extendedModifier
            .onFocusChanged(onFocusChanged)
            .clickable(
                interactionSource = interaction,
                indication = null,
                role = Role.Tab,
                onClick = onClick,
            )
            .padding(style.padding)
            .padding(horizontal = horizontalPadding),
    ) {
        // If the incoming width is unbounded, maxWidth is infinite and AUTO resolves to
        // HORIZONTAL.
        val layoutMode = style.resolveLayoutMode(maxWidth)

        val childModifier = if (vertical) Modifier.fillMaxWidth() else Modifier.fillMaxHeight()

        when (layoutMode) {
            LayoutMode.HORIZONTAL -> Row(
                modifier = childModifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = style.verticalAlign,
            ) {
                IconSlot(style = style, iconColor = iconColor)
                // The spacer is added only when there is an icon, so a label-only tab has no
                // leading gap.
                if (style.icon != null || style.iconPainter != null) {
                    Spacer(Modifier.width(TabBarDefaults.bottomIconTextSpacingHorizontal))
                }
                LabelSlot(
                    style = style,
                    labelColor = labelColor,
                    labelStyle = labelStyle,
                    selected = selected,
                )
            }

            // AUTO is listed only to make the when exhaustive, since resolveLayoutMode never
            // returns it.
            LayoutMode.VERTICAL, LayoutMode.AUTO -> Column(
                modifier = childModifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                IconSlot(style = style, iconColor = iconColor)
                if (style.icon != null || style.iconPainter != null) {
                    Spacer(Modifier.height(TabBarDefaults.bottomIconTextSpacingVertical))
                }
                LabelSlot(
                    style = style,
                    labelColor = labelColor,
                    labelStyle = labelStyle,
                    selected = selected,
                )
            }
        }
    }
}

@Composable
private fun IconSlot(style: BottomTabBarStyle, iconColor: Color) {
    // A composable icon wins over a painter and is not tinted here. The painter is tinted with
    // iconColor and uses the label text as its content description.
    if (style.icon != null) {
        style.icon.invoke()
    } else if (style.iconPainter != null) {
        Image(
            painter = style.iconPainter,
            contentDescription = style.text,
            modifier = Modifier.size(style.iconStyle.size),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(iconColor),
        )
    }
}

@Composable
private fun LabelSlot(
    style: BottomTabBarStyle,
    labelColor: Color,
    labelStyle: LabelStyle,
    selected: Boolean,
) {
    // The color was already chosen by the caller; only the font weight switches with selection
    // here.
    BasicText(
        text = style.text,
        style = TextStyle(
            color = labelColor,
            fontSize = labelStyle.fontSize,
            fontWeight = if (selected) {
                labelStyle.selectedFontWeight
            } else {
                labelStyle.fontWeight
            },
        ),
        overflow = labelStyle.overflow,
        maxLines = labelStyle.maxLines,
    )
}
