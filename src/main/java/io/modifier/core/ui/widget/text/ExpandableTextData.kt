/*
 * Holds a text value together with a line count and height.
 */
package io.modifier.core.ui.widget.text

import androidx.compose.ui.text.AnnotatedString

data class ExpandableTextData(
    val text: AnnotatedString,
    val lineCount: Int,
    val height: Float,
)
