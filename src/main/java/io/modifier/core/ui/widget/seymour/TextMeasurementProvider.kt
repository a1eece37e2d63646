/*
 * Abstracts two jobs: measuring how wide a styled string is, and reading the line bounds and width
 * of an existing text layout.
 */
package io.modifier.core.ui.widget.seymour

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

interface TextMeasurementProvider {
    fun measureTextWidth(text: AnnotatedString, style: TextStyle): Int
    fun getLineStart(lineIndex: Int): Int
    fun getLineEnd(lineIndex: Int, visibleEnd: Boolean = true): Int
    fun getLayoutWidth(): Int
}
