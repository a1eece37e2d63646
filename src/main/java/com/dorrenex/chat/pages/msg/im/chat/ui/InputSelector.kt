/*
 * Draws the chat input toolbar: two icon toggles on the left that report a chosen input mode, and
 * a pill-shaped send label pushed to the right end. The row keeps no state of its own. The caller
 * passes in the current mode and must update it from onInputSelectorChange before the highlighted
 * icon changes. sendEnabled both dims the send pill and switches its clicks off.
 */
package com.dorrenex.chat.pages.msg.im.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Mood
import androidx.compose.material.icons.outlined.Topic
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.pages.msg.im.chat.ui.input.InputSelector

@Composable
fun InputSelector(
    currentInputSelector: InputSelector,
    onInputSelectorChange: (InputSelector) -> Unit,
    sendEnabled: Boolean,
    onClickSend: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 20.dp, top = 12.dp, end = 14.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Highlighted only while the current mode is EMOJI. Tapping it reports EMOJI again even
        // when it is already selected, so any toggling off is left to the caller.
        InputSelectorButton(
            vector = Icons.Outlined.Mood,
            selected = currentInputSelector == InputSelector.EMOJI,
            onClick = { onInputSelectorChange(InputSelector.EMOJI) }
        )
        InputSelectorButton(
            modifier = Modifier.padding(start = 16.dp),
            vector = Icons.Outlined.Topic,
            selected = currentInputSelector == InputSelector.Picture,
            onClick = { onInputSelectorChange(InputSelector.Picture) }
        )
        // The weighted spacer takes all leftover width, which pins the send label against the end
        // padding.
        Spacer(Modifier.weight(1f))
        // Dimmed background while sending is disabled
        val sendBackground = if (sendEnabled) {
            Modifier.background(AppThemeHolder.colors.appColor)
        } else {
            Modifier.background(AppThemeHolder.colors.appColor.copy(alpha = 0.46f))
        }
        // Order matters here: clipping before the background rounds the fill, and padding after
        // clickable makes the whole padded pill, not just the text, the touch target.
        val sendModifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .then(sendBackground)
            .clickable(enabled = sendEnabled, onClick = onClickSend)
            .padding(horizontal = 18.dp, vertical = 6.dp)
        Text("发送", modifier = sendModifier, color = Color.White, fontSize = 15.sp)
    }
}

/**
 * Renders one mode icon at 26dp, tinted in the full app colour when selected and at 0.46 alpha
 * otherwise, the same dimming the send pill uses when disabled.
 */
@Composable
private fun InputSelectorButton(
    modifier: Modifier = Modifier,
    vector: ImageVector,
    selected: Boolean,
    onClick: () -> Unit
) {
    val tint = if (selected) {
        AppThemeHolder.colors.appColor
    } else {
        AppThemeHolder.colors.appColor.copy(alpha = 0.46f)
    }
    // The caller's modifier is applied first, so the second button's start padding sits outside
    // both the 26dp size and the click area.
    Icon(
        imageVector = vector,
        contentDescription = null,
        modifier = modifier
            .size(26.dp)
            .clickableWithoutRipple(onClick = onClick),
        tint = tint
    )
}
