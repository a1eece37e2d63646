/*
 * Lays out text either whole or cut to three lines that end in an ellipsis and a colored label.
 * The displayed string is rebuilt only when the text, label, expanded flag, label color, width or
 * style changes. It first measures whether the full text overflows three lines at the box's width,
 * and if so shortens the text until text plus suffix fits.
 */
package io.modifier.core.ui.widget.text

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Constraints

private const val COLLAPSED_MAX_LINES = 3

/**
 * [text] in full when [expanded]; otherwise at most three lines, and when it runs longer the last
 * line is cut to end with "… [label]", the label in [labelColor].
 */
@Composable
fun ExpandableText(
    text: String,
    label: String,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    labelColor: Color = Color.Unspecified,
) {
    val style = LocalTextStyle.current
    val measurer = rememberTextMeasurer()
    BoxWithConstraints(modifier) {
        val width = constraints.maxWidth
        val shown: AnnotatedString = remember(text, label, expanded, labelColor, width, style) {
            val lineConstraints = Constraints(maxWidth = width)
            fun overflows(s: String) =
                measurer.measure(s, style, maxLines = COLLAPSED_MAX_LINES, constraints = lineConstraints).hasVisualOverflow
            if (expanded || !overflows(text)) {
                AnnotatedString(text)
            } else {
                val suffix = "… $label"
                // The cut starts at the visible end of the third line (index 2), which is the most
                // text that fits without the suffix.
                var end = measurer.measure(text, style, maxLines = COLLAPSED_MAX_LINES, constraints = lineConstraints)
                    .getLineEnd(COLLAPSED_MAX_LINES - 1, visibleEnd = true)
                // Each step drops one character and measures again; if nothing fits, end reaches 0
                // and only the suffix is shown.
                while (end > 0 && overflows(text.take(end) + suffix)) end--
                buildAnnotatedString {
                    append(text.take(end))
                    // The suffix is appended in two parts so that only the label carries the color
                    // span; the characters are the same as the suffix that was measured.
                    append("… ")
                    withStyle(SpanStyle(color = labelColor)) { append(label) }
                }
            }
        }
        Text(text = shown, style = style)
    }
}
