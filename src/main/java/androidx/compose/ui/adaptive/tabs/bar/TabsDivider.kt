/*
 * Draws one straight divider line whose direction follows the bar's orientation. Its margins and
 * thickness come from the DividerStyle.
 */
package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.tabs.model.DividerStyle

@Composable
internal fun TabsBarDivider(
    style: DividerStyle,
    vertical: Boolean,
    modifier: Modifier = Modifier,
) {
    // A vertical divider spans the full height and is inset at top and bottom, with strokeWidth as
    // its thickness. Padding comes before width and background, so the margins shrink the painted
    // area instead of being colored.
    if (vertical) {
        Box(
            modifier = modifier
                .fillMaxHeight()
                .padding(
                    top = style.startMargin,
                    bottom = style.endMargin,
                )
                .width(style.strokeWidth)
                .background(style.color),
        )
    } else {
        // A horizontal divider spans the full width and is inset at start and end, with
        // strokeWidth as its height.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = style.startMargin,
                    end = style.endMargin,
                )
                .height(style.strokeWidth)
                .background(style.color),
        )
    }
}
