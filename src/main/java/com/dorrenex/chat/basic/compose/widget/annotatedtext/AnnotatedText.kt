/*
 * Renders text in which every match of the combined action patterns gets the span style and a
 * string annotation whose tag and value are the matched text. The latest text layout is kept in
 * state so that a tap position can become a character offset. On a tap, each action's own pattern
 * is run again over the text. When the offset falls inside a match, the annotation found there is
 * passed to that action's callback.
 */
package com.dorrenex.chat.basic.compose.widget.annotatedtext

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder

@Composable
internal fun AnnotatedText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = AppThemeHolder.textStyle.content.copy(
        color = AppThemeHolder.colors.txtColor.copy(alpha = 0.6f), fontSize = 12.sp
    ),
    spanStyle: SpanStyle = SpanStyle(color = AppThemeHolder.colors.appColor),
    actions: List<AnnotatedAction> = emptyList()
) {
    // Rebuilt on every composition: all action patterns are joined into a single alternation
    val str = run {
        // With no actions the joined pattern is empty and matches zero-length at every index, so
        // the loop still copies the whole text one character at a time.
        val pattern = actions.joinToString("|") { it.regex }.toRegex()
        val length = text.length
        buildAnnotatedString {
            var start = 0
            pattern.findAll(text).forEach {

                // Copies the unstyled gap between the previous match's end and this match's start.
                append(text.substring(start, it.range.start))

                // The matched text is used as both tag and value, which is what the click handler
                // later looks up by.
                pushStringAnnotation(tag = it.value, annotation = it.value)
                withStyle(spanStyle) {
                    append(it.value)
                }
                pop()

                // The exclusive end of the match: a match covering 3..5 makes the next gap start
                // at 6.
                start = it.range.endInclusive + 1
            }

            // Appends any text after the last match, or the whole text if nothing matched.
            if (start < length) {
                append(text.substring(start))
            }
        }
    }
    // Each action is matched separately, so if patterns overlap, one tap can fire several
    // callbacks.
    val onClick = remember(actions, str) {
        { offset: Int ->
            actions.forEach { action ->
                val act = action.action
                action.regex.toRegex().findAll(str).forEach { result ->
                    val range = result.range
                    val start = range.start
                    val end = range.endInclusive
                    // The range is inclusive: for a match over 3..5, offset 5 fires and 6 does
                    // not.
                    if (offset in start..end) {
                        str.getStringAnnotations(result.value, offset, offset)
                            .firstOrNull()?.let {
                                act?.invoke(it.item)
                            }
                    }
                }
            }
            Unit
        }
    }

    // Stays null until the first layout, so taps before then are ignored.
    val layoutResult = remember {
        mutableStateOf<TextLayoutResult?>(null)
    }

    Text(
        text = str, modifier = modifier.then(
            Modifier.pointerInput(onClick) {
                detectTapGestures { pos ->
                    layoutResult.value?.let {
                        // Converts the tap's pixel position into a character offset in the
                        // laid-out text.
                        val offset = it.getOffsetForPosition(pos)
                        onClick(offset)
                    }
                }
            }), onTextLayout = {
            layoutResult.value = it
        }, style = style
    )
}

@Composable
@Preview
private fun PreviewT() {
    AppTheme {
        AnnotatedText(
            text = "呵呵哒模拟情绪",
            actions = listOf(AnnotatedAction("@.+?(\\s|\$)", action = {
            })),
        )
    }
}

/**
 * Shows exactly what PreviewT shows; no separate light theme is applied here.
 */
@Composable
@Preview
private fun PreviewLightT() {
    PreviewT()
}

/**
 * Shows exactly what PreviewT shows; no separate dark theme is applied here.
 */
@Composable
@Preview
private fun PreviewDarkT() {
    PreviewT()
}
