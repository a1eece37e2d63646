/*
 * Compose icons that draw bundled drawable resources, each optionally tinted with a single color.
 * ChevronIcon and MarkIcon draw one image each. CheckBox stacks one fading image layer per check
 * status inside a clipped circular box. It passes its color, dimming flag and background down to
 * the private CheckBoxImage helper, which builds the modifier and tint for every layer.
 */
package com.dorrenex.chat.basic.emo.ui.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.throttleNoIndicationClick
import com.dorrenex.chat.res.KmpRes

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

@Composable
fun ChevronIcon(
    color: Color? = null,
) {
    // A null color gives a null filter, so the drawable keeps its own colors. Any color replaces
    // every painted pixel's color with that one.
    val tint = color?.let { ColorFilter.tint(it) }
    Image(
        painter = painterResource(KmpRes.drawable.ic_chevron),
        contentDescription = "",
        colorFilter = tint
    )
}

@Composable
fun CheckBox(
    size: Dp,
    status: CheckStatus = CheckStatus.None,
    checked: Boolean = true,
    color: Color? = AppThemeHolder.colors.secondaryColor,
    background: Color = Color.Transparent,
    onClick: (() -> Unit)? = null
) {
    // Clicks are only handled when onClick is non-null. Without a handler the box is inert but
    // still sized and clipped to a circle.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .throttleNoIndicationClick(
                enabled = onClick != null,
                onClick = { onClick?.invoke() }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Each layer is visible only when status equals its value. Changing status fades the old
        // layer out while the new one fades in, and both briefly overlap at the top-start corner.
        // The checked flag never chooses the image; only status does.
        AnimatedVisibility(
            visible = status == CheckStatus.None,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CheckBoxImage(
                resource = KmpRes.drawable.ic_checkbox_normal,
                checked = checked,
                color = color,
                background = background
            )
        }

        AnimatedVisibility(
            visible = status == CheckStatus.Checked,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CheckBoxImage(
                resource = KmpRes.drawable.ic_checkbox_checked,
                checked = checked,
                color = color,
                background = background
            )
        }

        AnimatedVisibility(
            visible = status == CheckStatus.Partial,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CheckBoxImage(
                resource = KmpRes.drawable.ic_checkbox_partial,
                checked = checked,
                color = color,
                background = background
            )
        }
    }
}

@Composable
private fun CheckBoxImage(
    resource: DrawableResource,
    checked: Boolean = true,
    color: Color?,
    background: Color = Color.Transparent,
) {
    val tint = color?.let { ColorFilter.tint(it) }
    // The checkbox image fills the box given by size, so the drawable scales to that size.
    var modifier = Modifier
        .fillMaxSize()
        .let {
            // When unchecked, the alpha is applied to everything added after it in the chain, so
            // the background below is dimmed to half opacity too.
            if (!checked) {
                it.alpha(0.5f)
            } else {
                it
            }
        }

    // A transparent background adds no modifier. Any other color fills the whole box behind the
    // image.
    if (background != Color.Transparent) {
        modifier = modifier.background(background)
    }

    Image(
        painter = painterResource(resource),
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.Fit,
        colorFilter = tint
    )
}

/**
 * Unlike ChevronIcon, this takes a caller modifier, so its size and placement come from the
 * caller.
 */
@Composable
fun MarkIcon(
    modifier: Modifier = Modifier,
    color: Color? = null,
) {
    val tint = color?.let { ColorFilter.tint(it) }
    Image(
        painter = painterResource(KmpRes.drawable.ic_mark),
        contentDescription = "",
        modifier = modifier,
        colorFilter = tint
    )
}
