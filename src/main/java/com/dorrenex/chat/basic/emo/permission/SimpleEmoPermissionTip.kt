/*
 * Builds two banner cards for a permission tip in Compose, each drawn inside an AnimatedVisibility
 * scope. Content shows only the tip text. NotAvailableContent stacks the not-available text, the
 * tip again and a button whose click calls the caller's req callback. The three strings come from
 * the constructor, and the tipStr and notAvailableStr getters return two of them. Both banners use
 * the same modifier chain, so a layout change to one usually belongs in the other too.
 */
package com.dorrenex.chat.basic.emo.permission

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SimpleEmoPermissionTip(
    private val tip   : String,
    private val notAvailable: String,
    private val sureStr     : String,
) : EmoPermissionTip {
    override val tipStr: String
        get() = tip

    /**
     * The AnimatedVisibilityScope receiver is what makes animateEnterExit available, so this can
     * only be called from AnimatedVisibility content.
     */
    @Composable
    override fun AnimatedVisibilityScope.Content() {
        // System bar insets come first so the card stays clear of the status and navigation bars.
        // The first padding is the outer margin, and the padding after background is the space
        // inside the card. The offset -it is minus the card's full height, so a 120 px card starts
        // 120 px above its place and slides down; exit reverses this. The elevation is 32.dp, and
        // clip keeps the later background inside the 12.dp corners.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .fillMaxWidth()
                .animateEnterExit(
                    enter = slideInVertically(
                        initialOffsetY = { -it }, animationSpec = tween()
                    ),
                    exit = slideOutVertically(
                        targetOffsetY = { -it }, animationSpec = tween()
                    ),
                )
                .shadow(
                    elevation   = 16.dp * 2,
                    shape       = RoundedCornerShape(12.dp),
                    clip        = true,
                )
                .background(MaterialTheme.colorScheme.primary)
                .padding(horizontal = 16.dp, vertical = 24.dp)
        ) {
            Text(
                text = tip,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 17.sp,
            )
        }
    }

    override val notAvailableStr: String
        get() = notAvailable

    /**
     * This uses the same frame as Content but centres it. req runs on every tap, and this code
     * does not hide the banner itself.
     */
    @Composable
    override fun AnimatedVisibilityScope.NotAvailableContent(req: () -> Unit) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .fillMaxWidth()
                .animateEnterExit(
                    enter = slideInVertically(
                        initialOffsetY = { -it }, animationSpec = tween()
                    ),
                    exit = slideOutVertically(
                        targetOffsetY = { -it }, animationSpec = tween()
                    ),
                )
                .shadow(
                    elevation   = 16.dp * 2,
                    shape       = RoundedCornerShape(12.dp),
                    clip        = true,
                )
                .background(MaterialTheme.colorScheme.primary)
                .padding(horizontal = 16.dp, vertical = 24.dp)
        ) {
            Column(
                verticalArrangement   = Arrangement.Top,
                horizontalAlignment   = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = notAvailable,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 17.sp,
                )
                // These 15.dp spacers separate the three stacked items.
                Box(modifier = Modifier.height(15.dp))
                Text(
                    text = tip,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 17.sp,
                )
                Box(modifier = Modifier.height(15.dp))
                // background comes before clickable and the inner padding after it, so the whole
                // coloured area around sureStr is the tap target.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.error)
                        .clickable { req() }
                        .padding(horizontal = 15.dp, vertical = 8.dp)
                ) {
                    Text(
                        text = sureStr,
                        color = MaterialTheme.colorScheme.onError,
                        fontSize = 17.sp,
                    )
                }
            }
        }
    }
}
