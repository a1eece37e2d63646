package com.dorrenex.chat.comm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.animation.LoadingSpinner

/** Which platform this build runs on; the app is built for Android only. */
object OsCheck {
    fun isAndroid(): Boolean = true
}

/** A tip in [textColor] on a dark translucent rounded background, readable over any page. */
@Composable
fun BackgroundText(tip: String, textColor: Color) {
    Text(
        text = tip,
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = textColor,
        style = AppThemeHolder.textStyle.content,
    )
}

/** The spinning loading mark of the platforms that show no loading image. */
@Composable
fun MacLoadding() {
    LoadingSpinner(color = AppThemeHolder.colors.appColor)
}
