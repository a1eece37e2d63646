/*
 * Compose modifier helpers for tinting a node's drawing and for handling clicks without any press
 * indication.
 */
package com.dorrenex.chat.pages.msg.im.extend

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color

/**
 * Draws the content first so the colour rectangle lands on top of it; a translucent colour gives a
 * tint.
 */
fun Modifier.scrim(color: Color): Modifier = drawWithContent {
    drawContent()
    drawRect(color)
}

@Composable
fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier = clickable(
    interactionSource = remember { MutableInteractionSource() },
    indication = null,
    onClick = onClick
)
