/*
 * Shows a typewriter effect, with a fixed prefix followed by animated text revealed one character
 * at a time and a cursor mark briefly shown between characters. A LaunchedEffect writes each
 * growing substring into remembered state. Each write recomposes the Text with the concatenation.
 */
package io.modifier.core.ui.widget

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.Orientation.Horizontal
import androidx.compose.foundation.gestures.Orientation.Vertical
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

@Composable
fun Typewriter(
    fixedText: String,
    animatedText: String,
    orientation: Orientation = Horizontal,
    style: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 40.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = (-1.6).sp,
        lineHeight = 52.sp,
    )
) {
    val text = remember { mutableStateOf("") }
    val s = fixedText + text.value

    // Keyed only on animatedText, so changing it cancels the loop and restarts from the first
    // character, while fixedText and orientation changes do not.
    LaunchedEffect(animatedText) {
        for (i in animatedText.indices) {
            text.value = animatedText.substring(0, i + 1)
            // Each character shows 200 ms bare, then 100 ms with a cursor except the last, so 3
            // characters take 800 ms in all.
            delay(200)
            // Show a cursor after every character except the last one
            if (i < animatedText.lastIndex) {
                // The next iteration's substring drops the appended mark.
                when (orientation) {
                    Vertical -> {
                        text.value = "${text.value}|"
                        delay(100)
                    }

                    Horizontal -> {
                        text.value = "${text.value}_"
                        delay(100)
                    }
                }
            }
        }

    }

    Text(text = s, style = style)
}

@Preview
@Composable
private fun P() {
    val animatedText = remember { "山不在高,有仙则名.水不在深,有龙则灵." }
    Typewriter("小时候叔叔对我说:", animatedText ,orientation = Vertical)
}
