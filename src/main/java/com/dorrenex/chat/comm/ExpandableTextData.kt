/*
 * Holds an annotated text together with its line count and height.
 */
package com.dorrenex.chat.comm

import androidx.compose.ui.text.AnnotatedString

data class ExpandableTextData(
    val text: AnnotatedString,
    val lineCount: Int,
    val height: Float
)
