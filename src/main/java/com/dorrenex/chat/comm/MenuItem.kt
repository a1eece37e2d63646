/*
 * Builds settings-style menu rows in Compose: MenuItem is a tappable row with an optional icon,
 * extra title content, description, trailing content and arrow, and MenuSwitch is the same row
 * with an image-based on/off switch. Both turn the three nullable grouping flags into a clip shape
 * so that stacked rows read as one card: the top row rounds its upper corners, middle rows are
 * square and the bottom row rounds its lower corners. A row with all flags null stands alone,
 * fully rounded and shadowed. Top and middle rows draw a divider along their bottom edge.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.AppTheme
import io.modifier.core.ui.ext.noRippleClickable
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.res.KmpRes
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun MenuItemPreview() {
    AppTheme {
    }
}

/**
 * The flags are tested in the order roundTop, noRound, roundBottom, so if several are true the
 * first one decides the shape; with onClick null the row looks the same but does not respond to
 * taps.
 */
@Composable
fun MenuItem(
    title: String,
    icon: DrawableResource? = null,
    titleExtra: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
    description: String? = null,
    bordered: Boolean = false,
    showArrow: Boolean = true,
    roundTop: Boolean? = null,
    noRound: Boolean? = null,
    roundBottom: Boolean? = null,
    onClick: (() -> Unit)? = null,
) {
    val shape = when {
        roundTop == true -> RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
        noRound == true -> RoundedCornerShape(0.dp)
        roundBottom == true -> RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)
        else -> RoundedCornerShape(10.dp)
    }
    val dividerColor = if (roundTop == true || noRound == true) {
        AppThemeHolder.colors.dividerColor
    } else {
        Color.Transparent
    }
    val density = LocalDensity.current
    val gapPx = with(density) { AppThemeHolder.config.gap.toPx() }
    val defaultModifier = Modifier
        .height(56.dp)
        .fillMaxWidth()
    // The shadow is added only when all three flags are null; passing false for any flag gives the
    // fully rounded else shape but no shadow.
    val radiusModifier = if (roundTop == null && noRound == null && roundBottom == null) {
        defaultModifier.shadow(8.dp, shape = shape)
    } else {
        defaultModifier
    }
    // Shadow comes before clip so it is not cut away, clip precedes background so the surface
    // colour follows the rounded corners, the border is drawn over the background, and the click
    // handler sits before the padding so the padded edges are also tappable.
    val finalModifier = radiusModifier
        .clip(shape)
        .background(AppThemeHolder.colors.surface)
        .run {
            if (bordered) {
                border(1.dp, AppThemeHolder.colors.secondaryColor, shape)
            } else {
                this
            }
        }.throttleClick(enabled = onClick != null){
            onClick?.invoke()
        }
        .padding(horizontal = AppThemeHolder.config.gap, vertical = 0.dp)
        .drawWithContent {
            drawContent()
            // Bottom divider for the top and middle items of a group
            if (roundTop == true || noRound == true) {
                // The line runs along the bottom edge from gapPx to size.width minus twice gapPx;
                // with a 16 px gap and a 300 px width it spans x 16 to 268, so its right end stops
                // further from the edge than its left start.
                drawLine(
                    color = dividerColor,
                    start = Offset(gapPx, size.height),
                    end = Offset(size.width - gapPx * 2, size.height),
                    strokeWidth = 2.dp.toPx()
                )
            }
        }
    CenterRow(modifier = finalModifier) {
        icon?.let { icon ->
            ImgRes(icon, size = 28)
            H(12)
        }
        Text(title, style = AppThemeHolder.textStyle.content)
        titleExtra?.let {
            H(10)
            it()
        }
        HS()
        H(17)
        // Description, trailing content and arrow stay in this order at the end of the row, each
        // followed by its own spacing.
        description?.let {
            Text(description, style = AppThemeHolder.textStyle.des)
            H(10)
        }
        trailing?.let{
            it()
            H(10)
        }
        if (showArrow) {
            ImgRes(KmpRes.drawable.svg_arrow_right, size = 16)
        }
    }
}

/**
 * Uses the same shape, shadow and divider rules as MenuItem, but has no border option and no click
 * handler on the row itself; only the switch image reacts to taps.
 */
@Composable
fun MenuSwitch(
    title: String,
    checked: Boolean,
    icon: DrawableResource? = null,
    description: String? = null,
    roundTop: Boolean? = null,
    noRound: Boolean? = null,
    roundBottom: Boolean? = null,
    onSwitchChange: (Boolean) -> Unit,
) {
    val shape = when {
        roundTop == true -> RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
        noRound == true -> RoundedCornerShape(0.dp)
        roundBottom == true -> RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)
        else -> RoundedCornerShape(10.dp)
    }
    val dividerColor = if (roundTop == true || noRound == true) {
        AppThemeHolder.colors.dividerColor
    } else {
        Color.Transparent
    }
    val density = LocalDensity.current
    val gapPx = with(density) { AppThemeHolder.config.gap.toPx() }
    val defaultModifier = Modifier
        .height(56.dp)
        .fillMaxWidth()
    val radiusModifier = if (roundTop == null && noRound == null && roundBottom == null) {
        defaultModifier.shadow(8.dp, shape = shape)
    } else {
        defaultModifier
    }
    val finalModifier = radiusModifier
        .clip(shape)
        .background(AppThemeHolder.colors.surface)
        .padding(horizontal = AppThemeHolder.config.gap, vertical = 0.dp)
        .drawWithContent {
            drawContent()
            // Bottom divider for the top and middle items of a group
            if (roundTop == true || noRound == true) {
                drawLine(
                    color = dividerColor,
                    start = Offset(gapPx, size.height),
                    end = Offset(size.width - gapPx * 2, size.height),
                    strokeWidth = 2.dp.toPx()
                )
            }
        }
    CenterRow(modifier = finalModifier) {
        icon?.let { icon ->
            ImgRes(icon, size = 28)
            H(12)
        }
        Text(title, style = AppThemeHolder.textStyle.content)
        HS()
        description?.let {
            Text(description, style = AppThemeHolder.textStyle.des)
            H(10)
        }
        // The switch keeps no state of its own: it shows the image matching checked and reports
        // the opposite value through onSwitchChange, so the caller must update checked for the
        // image to change.
        val res = if (checked) {
            KmpRes.drawable.icon_switch_se
        } else {
            KmpRes.drawable.icon_switch_gray
        }
        Image(
            painterResource(res),
            contentDescription = null,
            modifier = Modifier.width(40.dp)
                .noRippleClickable { onSwitchChange(!checked) },
            contentScale = ContentScale.FillWidth
        )
    }
}
