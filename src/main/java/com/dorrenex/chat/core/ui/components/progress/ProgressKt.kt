/*
 * Draws a horizontal progress bar for a percentage value, with an optional text label to its
 * right. The input is clamped to 0–100, scaled to a 0–1 fraction and animated. The fill is an
 * inner box whose width follows that fraction inside a thin full-width track. A private preview
 * holds the percentage in state and steps it with a button.
 */
package com.dorrenex.chat.core.ui.components.progress

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.core.utils.format

/**
 * Passing null for label removes both the label text and the spacer before it. The label lambda
 * receives the clamped value, not the raw one.
 */
@Composable
fun WeProgress(
    progress: Float, // 0f ~ 100f
    label: ((Float) -> String)? = { "${it.format()}%" }
) {
    // Out-of-range input is pinned to the bounds, so 130f draws a full bar labelled from 100f, and
    // -5f draws an empty bar labelled from 0f.
    val safeProgress = progress.coerceIn(0f, 100f)

    // 动画进度
    val animatedProgress by animateFloatAsState(
        targetValue = safeProgress / 100f,
        label = "ProgressAnimation"
    )

    // The track has weight 1, so it takes whatever width the label and spacer leave in this row.
    Row(
        modifier = Modifier
            .height(66.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Progress Bar
        Box(
            modifier = Modifier
                .weight(1f)
                .height(3.dp)
                .background(AppThemeHolder.colors.dividerColor)
        ) {
            // fillMaxWidth takes a 0–1 fraction of the track width, so a progress of 45f animates
            // toward 0.45.
            Box(
                modifier = Modifier
                    .fillMaxWidth(animatedProgress)
                    .fillMaxHeight()
                    .background(AppThemeHolder.colors.secondaryColor)
            )
        }

        // Label
        if (label != null) {
            Spacer(modifier = Modifier.width(10.dp))

            // The 40dp minimum width with end alignment keeps the label column at least that wide,
            // so the track does not widen when the label text is short.
            Text(
                text = label(safeProgress),
                modifier = Modifier.widthIn(min = 40.dp),
                color = MaterialTheme.colorScheme.onSecondary,
                fontSize = 14.sp,
                textAlign = TextAlign.End
            )
        }
    }
}

@Preview
@Composable
private fun ProgressPreview() {
    AppTheme {
        var progress by remember { mutableStateOf(20f) }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
        ) {

            WeProgress(
                progress = progress,
            )

            Spacer(Modifier.height(12.dp))

            // The remainder wraps the value 20, 40, 60, 80, then 0, so the preview never shows a
            // full bar.
            Button(onClick = {
                progress = (progress + 20f) % 100f
            }) {
                Text("Change Progress")
            }
        }
    }
}
