/*
 * Pairs a regex pattern with an optional callback that receives matched text.
 */
package com.dorrenex.chat.basic.compose.widget.annotatedtext

import androidx.compose.runtime.Stable

@Stable
data class AnnotatedAction(
    val regex: String, val action: ((String) -> Unit)? = null,
)
