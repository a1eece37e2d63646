/*
 * Small Compose building blocks for pages: fixed and weighted spacers for rows and columns,
 * centered layout wrappers, a themed divider, text buttons, and full-screen loading and empty
 * states. Default colors, shapes, gaps and text styles are read from UiAppThemeHolder, so they
 * follow the theme unless a caller passes its own. Buttons route taps through throttleClick, while
 * the empty page uses noRippleClickable.
 */
package io.modifier.core.ui.widget.comm

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import io.modifier.core.ui.animation.LoadingSpinner
import io.modifier.core.ui.ext.noRippleClickable
import io.modifier.core.comm.ext.runIfNotNull
import io.modifier.core.ui.ext.throttleClick
import io.modifier.core.ui.theme.UiAppThemeHolder
import io.modifier.core.ui.theme.appColor
import io.modifier.core.ui.theme.color

/**
 * The Number goes through toFloat, so 12 and 12.5 both work and give widths of 12dp and 12.5dp;
 * the Box draws nothing and only takes space.
 */
@Composable
fun RowScope.H(num: Number) = Box(modifier = Modifier.width(num.toFloat().dp))

/**
 * Weight 1f makes it absorb the row's leftover width and push its neighbours apart; two of these
 * in one row split that space equally.
 */
@Composable
fun RowScope.HS() = Box(modifier = Modifier.weight(1f))

/**
 * Vertical counterpart of H: a fixed height in dp from any Number.
 */
@Composable
fun ColumnScope.V(num: Number) = Box(modifier = Modifier.height(num.toFloat().dp))

/**
 * Vertical counterpart of HS: takes the column's leftover height.
 */
@Composable
fun ColumnScope.VS() = Box(modifier = Modifier.weight(1f))


@Composable
fun CenterBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // Children are stacked and centered both ways within whatever size the caller's modifier
    // gives.
    Box(modifier = modifier, contentAlignment = Alignment.Center, content = content)
}

@Composable
fun CenterRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    content: @Composable RowScope.() -> Unit
) {
    // Children are always centered vertically; only the horizontal arrangement can be overridden,
    // for example with Arrangement.SpaceBetween.
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

@Composable
fun CenterColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Center,
    content: @Composable ColumnScope.() -> Unit
) {
    // Children are always centered horizontally; only the vertical arrangement can be overridden.
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

@Composable
fun ThisDivider(modifier: Modifier = Modifier) {
    // The Box has no content to size it, so the caller's modifier must give both thickness and
    // length or nothing shows.
    Box(modifier = modifier.background(UiAppThemeHolder.colors.dividerColor))
}
/**
 * 获取一个文字按钮
 */
@Composable
fun BorderText(
    nameStr: String,
    modifier: Modifier,
    color: Color = Color.Transparent,
    shape: Shape = UiAppThemeHolder.config.round,
    style: TextStyle = UiAppThemeHolder.textStyle.title,
    values: PaddingValues = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
    onClick: () -> Unit = {}
) {
    // The border is drawn before the clip and the padding comes last, so the padding lies inside
    // the border and the clickable area. With the default transparent color, no border is visible.
    Box(
        modifier = modifier
            .border(1.dp, color, shape)
            .clip(shape)
            .throttleClick { onClick() }
            .padding(values),
        contentAlignment = Alignment.Center
    ) {
        Text(text = nameStr, style = style)
    }
}

@Composable
fun BoxText(
    nameStr: String,
    modifier: Modifier,
    brush: Brush? = null,
    color: Color = Color.Transparent,
    shape: Shape = UiAppThemeHolder.config.round,
    style: TextStyle = UiAppThemeHolder.textStyle.title,
    values: PaddingValues = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
    onClick: (() -> Unit)? = null
) {
    // The two runIfNotNull calls take opposite conditions on brush, so the background is painted
    // from brush when one is given and from color otherwise; the !! relies on that guard. Clicks
    // are enabled only when onClick is non-null.
    Box(
        modifier = modifier
            .runIfNotNull(brush != null) {
                background(brush!!, shape)
            }
            .runIfNotNull(brush == null) {
                background(color, shape)
            }
            .clip(shape)
            .throttleClick(enabled = onClick != null) { onClick?.invoke() }
            .padding(values),
        contentAlignment = Alignment.Center
    ) {
        Text(text = nameStr, style = style)
    }
}

/**
 * 获取一个按钮
 */
@Composable
fun AppColorBtn(
    nameStr: String,
    shape: RoundedCornerShape = UiAppThemeHolder.config.round,
    gap: Dp = UiAppThemeHolder.config.gap,
    style: TextStyle = UiAppThemeHolder.textStyle.title,
    onClick: () -> Unit
) {
    // The padding comes first, so gap is an outer margin outside the 45dp, full-width colored
    // area.
    Box(
        modifier = Modifier
            .padding(gap)
            .fillMaxWidth()
            .height(45.dp)
            .background(UiAppThemeHolder.colors.appColor, shape)
            .clip(shape)
            .throttleClick { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The style's color is replaced with onAppColor, so the label contrasts with the appColor
        // fill.
        Text(
            text = nameStr,
            style = style.color(UiAppThemeHolder.colors.onAppColor)
        )
    }
}
/**
 * 获取等待页面
 */
@Composable
fun LoadingPage() {
    // Fills the available space so the spinner sits in the middle of the page.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LoadingSpinner()
    }
}
/**
 * 获取内容为空页面
 */
@Composable
fun EmptyPage(
    color: Color = UiAppThemeHolder.colors.bgColor,
    nameStr: String = "empty",
    style: TextStyle = UiAppThemeHolder.textStyle.title.appColor(),
    content: @Composable (ColumnScope.() -> Unit)? = null,
    onClick: () -> Unit = {}
) {
    // A tap anywhere on the page calls onClick, with no ripple shown.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color)
            .noRippleClickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When content is given, it replaces the default label, and nameStr and style are then
        // unused.
        if (content != null) {
            content()
        } else {
            Text(text = nameStr, style = style)
        }
    }
}
