/*
 * Renders a collapsible section: a themed, clickable header row with a title and a rotating arrow,
 * a divider, and a body that animates in and out beneath it. The open or closed flag lives in
 * local state seeded from expanded. A header tap flips that flag, reports the new value to
 * onToggle, and drives both the arrow angle and the body's visibility.
 */
package com.dorrenex.chat.basic.compose.widget.collapse

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder

@Composable
fun CollapseItem(
    title: String,
    expanded: Boolean = false,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    onToggle: ((Boolean) -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Keyed on expanded, so a changed value from the caller resets the local state. Taps change it
    // only locally, and passing the same value again does not undo a tap.
    val expandedState = remember(expanded) { mutableStateOf(expanded) }

    // The arrow turns from 0 to 90 degrees over 400 ms when opening and back to 0 when closing, so
    // the forward arrow ends up pointing down while open.
    val arrowRotation by animateFloatAsState(
        targetValue = if (expandedState.value) 90f else 0f,
        animationSpec = tween(durationMillis = 400)
    )

    Column {
        // The caller's modifier comes last in the chain, after click handling, background and
        // padding, so it adds to those settings rather than replacing them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .clickable {
                    // The flag is flipped before the callback runs, so onToggle gets the new
                    // value, for example true right after a closed item is tapped.
                    expandedState.value = !expandedState.value
                    onToggle?.invoke(expandedState.value)
                }
                .background(AppThemeHolder.colors.bgColor)
                .padding(horizontal = 10.dp)
                .then(modifier),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = AppThemeHolder.colors.txtColor.copy(alpha = 0.8f),
                style = AppThemeHolder.textStyle.content
            )
            Icon(
                imageVector = Icons.Default.ArrowForward,
                contentDescription = null,
                modifier = Modifier
                    .rotate(arrowRotation)
                    .size(16.dp),
                tint = AppThemeHolder.colors.txtColor.copy(alpha = 0.6f)
            )
        }

        Divider()

        // On opening, the body grows downward from its top edge while fading in from 0.3 alpha. On
        // closing, it shrinks and fades out completely.
        AnimatedVisibility(
            visible = expandedState.value,
            enter = expandVertically(expandFrom = Alignment.Top) + fadeIn(initialAlpha = 0.3f),
            exit = shrinkVertically() + fadeOut(),
        ) {
            // contentModifier is applied after the built-in background and 10 dp padding, so it
            // wraps inside them.
            Column(modifier = Modifier
                .background(AppThemeHolder.colors.bgColor)
                .padding(10.dp)
                .then(contentModifier)
            ) {
                content.invoke()
            }
        }
    }
}
