/*
 * Shows a fixed prefix followed by a second string that is revealed one character at a time, with
 * a cursor shown between characters; a preview renders it with sample text. The revealed part
 * lives in remembered state that a coroutine updates, and each update redraws the Text with the
 * prefix joined to it.
 */
package com.dorrenex.chat.basic.compose.widget

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * Shows [fixedText] followed by [animatedText], which is typed out one character at a time
 * with a cursor ("_" or "|", depending on [orientation]) shown between characters.
 */
@Composable
fun Typewriter(
    fixedText:String,
    animatedText: String,
    orientation: Orientation = Orientation.Horizontal,
    style: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 40.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = (-1.6f).sp,
        lineHeight = 52.sp
    )
) {
    // Remembered so the typed progress survives recomposition; it starts empty, so only the prefix
    // shows at first.
    val typedText = remember { mutableStateOf("") }
    var finalText = fixedText + typedText.value
    // Keyed on animatedText, so a new string cancels the running loop and starts a new one.
    LaunchedEffect(animatedText) {
        animatedText.indices.forEach {
            typedText.value = animatedText.substring(0, it + 1)
            delay(200L)
            // The cursor is added after every character except the last; for "ab" the steps are
            // "a", "a_", "ab", so the finished text has no cursor.
            if (it + 1 < animatedText.length) {
                typedText.value = typedText.value +
                        when (orientation) {
                            Orientation.Horizontal -> "_"
                            Orientation.Vertical -> "|"
                        }
                delay(100L)
            }
        }


    }
    Text(
        text = finalText,
        style = style
    )
}


@Composable
private fun TypewriterPreview(){
    val text = remember{"山不在高,有仙则名.水不在深,有龙则灵."}
    Typewriter("小时候叔叔对我说:",text,Orientation.Vertical)
}
