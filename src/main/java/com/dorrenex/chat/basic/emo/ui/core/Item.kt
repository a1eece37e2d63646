/*
 * Renders a full-width list row with a title, an optional subtitle below it, and optional trailing
 * content on the right. The modifier chain is built in stages: size, alpha and background first,
 * then a custom draw hook, then click handling only when onClick is given, and padding last.
 * Because padding comes last, the background, the custom drawing and the click area all cover the
 * whole row, padding included. Two lazily created text styles supply the default look of the title
 * and subtitle.
 */
package com.dorrenex.chat.basic.emo.ui.core

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.modifier.core.ui.ext.throttleClick

// 默认项目标题文本样式
val DefaultItemTitleTextStyle: TextStyle by lazy {
    // The lazy delegate builds this style once, on first access, and every later use shares that
    // same instance.
    TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp
    )
}

// 默认项目副标题文本样式
val DefaultItemDetailTextStyle: TextStyle by lazy {
    TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 17.sp
    )
}

/**
 * 可组合的项目项，显示标题、可选的副标题、可选的自定义内容，并支持可选的点击事件。
 * 布局为一行，包含内容在左侧（标题在上方，副标题在下方），以及自定义 Composable 在右侧（如果提供）。
 * 组件可以填充父容器的宽度，并可选地进行定制，包括透明度、背景颜色、点击指示、
 * 文本样式、颜色和自定义内容。它支持点击事件，并允许自定义绘制操作。
 *
 * @param title 项目的标题文本。此为主要文本，位于项目内容部分的顶部。
 * @param subtitle 项目的可选副标题文本。非空白时，此文本显示在标题下方。
 * @param alpha 应用于整个项目的透明度。值1表示完全不透明（默认），值0表示完全透明。
 * @param backgroundColor 应用于项目的背景颜色。默认为透明。
 * @param indication 用于点击效果的指示，例如围绕项目的视觉反馈。
 * @param titleStyle 用于标题文本的样式。使用[DefaultItemTitleTextStyle]作为默认值。
 * @param titleColor 标题文本的颜色。默认为黑色。
 * @param subtitleStyle 用于副标题文本的样式。使用[DefaultItemDetailTextStyle]作为默认值。
 * @param subtitleColor 副标题文本的颜色。默认为深灰色。
 * @param minHeight 项目的最小高度。默认为56.dp。
 * @param horizontalPadding 应用于内容的水平填充。默认为20.dp。
 * @param verticalPadding 应用于内容的垂直填充。默认为12.dp。
 * @param subtitleTopPadding 标题与副标题之间的填充。默认为4.dp。
 * @param content 可选的自定义内容，将显示在项目右侧。
 * @param onDraw 可选的项目内绘制操作，在内容之后方绘制。
 * @param onClick 可选的项目点击回调。提供后，项目将变得可点击，点击事件将触发此回调。
 */
@Composable
fun Item(
    title: String,
    subtitle: String = "",
    alpha: Float = 1f,
    backgroundColor: Color = Color.Transparent,
    indication: Indication? = null,
    titleStyle: TextStyle = DefaultItemTitleTextStyle,
    titleColor: Color = Color.Black,
    subtitleStyle: TextStyle = DefaultItemDetailTextStyle,
    subtitleColor: Color = Color.DarkGray,
    minHeight: Dp = 56.dp,
    horizontalPadding: Dp = 20.dp,
    verticalPadding: Dp = 12.dp,
    subtitleTopPadding: Dp = 4.dp,
    content: (@Composable RowScope.() -> Unit)? = null,
    onDraw: (DrawScope.() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // Alpha comes before background, so the fade also applies to the background colour. The
    // minimum height only sets a floor, so the row still grows when its text wraps.
    val itemModifier = Modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = minHeight)
        .alpha(alpha)
        .background(backgroundColor)

    // The draw hook is always attached. When onDraw is null it draws nothing. It draws over the
    // background but under the row's children.
    val drawBehindItemModifier = itemModifier.drawBehind {
        onDraw?.invoke(this)
    }

    val finalItemModifier = if (onClick != null) {
        // The interaction source is remembered, so the same instance is kept across recompositions
        // while onClick stays non-null.
        val interactionSource = remember { MutableInteractionSource() }
        drawBehindItemModifier.throttleClick(
            interactionSource = interactionSource,
            indication = indication,
            onClick = onClick
        )
    } else {
        // Without onClick no click handling is attached, so the indication argument has no effect.
        drawBehindItemModifier
    }

    // The padding sits inside the minimum height, so with the defaults the content gets at least
    // 56 − 2×12 = 32dp of height, and the text width is the full width minus 40dp.
    Row(
        modifier = finalItemModifier.padding(
            horizontal = horizontalPadding,
            vertical = verticalPadding
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight of 1 gives the text column whatever width the trailing content leaves, so long
        // titles wrap instead of pushing that content out.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = titleColor,
                style = titleStyle
            )
            // A blank subtitle such as "" or "  " is skipped completely, so no top gap is added.
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = subtitleTopPadding),
                    color = subtitleColor,
                    style = subtitleStyle
                )
            }
        }
        // The content runs in RowScope, so it can use weight or align and is centred vertically
        // along with the text.
        content?.invoke(this)
    }
}
