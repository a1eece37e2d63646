/*
 * Lays out three text widgets in a padded LazyColumn, one per item with 10dp between them, all
 * showing the same sample string. Only the first item sets a pattern with a callback, and that
 * callback is empty.
 */
package com.dorrenex.chat.basic.compose.widget.annotatedtext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AnnotatedTextTest() {
    LazyColumn(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            AnnotatedText(
                text = "呵呵哒模拟情绪",
                actions = listOf(AnnotatedAction("@.+?(\\s|\$)", action = {
                })),
            )
        }
        item {
            // Passes a literal pattern with no callback, so only styling can follow from a match.
            ColorfulText(
                text = "呵呵哒模拟情绪",
                actions = listOf(AnnotatedAction("情绪")),
            )
        }
        item {
            // No actions are passed to this widget.
            SpannableColorfulText(
                text = "呵呵哒模拟情绪",
            )
        }
    }
}
