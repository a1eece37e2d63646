/*
 * Draws a 20 dp round image checkbox that shows the checked or unchecked icon and reports taps as
 * the inverted value.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.res.KmpRes
import org.jetbrains.compose.resources.painterResource

/**
 * Holds no state, so the icon only changes once the caller passes the new value back in as
 * bChecked.
 */
@Composable
fun ImgCheckBox(
    bChecked: Boolean,
    onChange: (Boolean) -> Unit
) {
    // The clip comes before clickable, so the tap ripple stays inside the circle.
    Image(
        painter = painterResource(if (bChecked) KmpRes.drawable.icon_checked else KmpRes.drawable.icon_unchecked),
        contentDescription = null,
        modifier = Modifier.size(20.dp).clip(CircleShape).clickable { onChange(!bChecked) }
    )
}
