/*
 * Implements TextMeasurementProvider with Compose. Widths are measured afresh through a
 * TextMeasurer, while line bounds and the layout width are read from one layout that was already
 * computed.
 */
package io.modifier.core.ui.widget.seymour

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

internal class ComposeTextMeasurementProvider(
    private val textMeasurer: TextMeasurer,
    private val textLayoutResult: TextLayoutResult?
) : TextMeasurementProvider {
    override fun measureTextWidth(text: AnnotatedString, style: TextStyle): Int {
        // Measures on a single clipped line, so the result is the width the text needs unwrapped,
        // not the width of a wrapped block.
        return textMeasurer.measure(
            text = text,
            style = style,
            overflow = TextOverflow.Clip,
            maxLines = 1
        ).size.width
    }

    override fun getLineStart(lineIndex: Int): Int {
        // When no layout was supplied, every line and width query returns 0.
        return textLayoutResult?.getLineStart(lineIndex) ?: 0
    }

    override fun getLineEnd(lineIndex: Int, visibleEnd: Boolean): Int {
        return textLayoutResult?.getLineEnd(lineIndex, visibleEnd) ?: 0
    }

    override fun getLayoutWidth(): Int {
        return textLayoutResult?.size?.width ?: 0
    }
}
