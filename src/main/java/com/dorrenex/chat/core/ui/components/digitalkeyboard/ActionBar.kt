/*
 * Draws the side column of the digital keyboard: a short backspace key that forwards each tap to
 * onBack, above a tall confirm key styled by confirmButtonOptions that forwards taps to onConfirm.
 * It holds no state; callers supply confirmDisabled and handle both callbacks.
 */
package com.dorrenex.chat.core.ui.components.digitalkeyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Both keys take the given width; heights are fixed, so the column is 50 + 8 + 166 = 224dp tall.
 */
@Composable
fun ActionBar(
    width: Dp,
    confirmButtonOptions: DigitalKeyboardConfirmOptions,
    confirmDisabled: Boolean,
    onBack: () -> Unit,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Clipping before background and clickable keeps the fill and touch ripple inside the 4dp
        // rounded corners.
        Box(
            modifier = Modifier
                .width(width)
                .height(50.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colorScheme.onBackground)
                .clickable { onBack() },
            contentAlignment = Alignment.Center
        ) {
            // The icon has no text, so this description is what screen readers announce.
            Icon(
                Icons.AutoMirrored.Filled.Backspace,
                contentDescription = "回退",
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
        // When confirmDisabled is true the color drops to 40% alpha and clickable(false) ignores
        // taps, so onConfirm never fires.
        Box(
            modifier = Modifier
                .width(width)
                .height(166.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(
                    if (confirmDisabled) confirmButtonOptions.color.copy(
                        alpha = 0.4F
                    ) else confirmButtonOptions.color
                )
                .clickable(!confirmDisabled) { onConfirm() },
            contentAlignment = Alignment.Center
        ) {
            // The label stays white whatever color the options supply.
            Text(
                text = confirmButtonOptions.text,
                color = Color.White,
                fontSize = 17.sp
            )
        }
    }
}
