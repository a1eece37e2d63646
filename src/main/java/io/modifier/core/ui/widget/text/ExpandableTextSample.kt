/*
 * Previews ExpandableText, whose expanded flag is flipped by tapping the text itself. The flag
 * lives in remembered Compose state inside the Box. Each tap writes that state, Compose
 * recomposes, and ExpandableText receives the new value through its expanded parameter.
 */
package io.modifier.core.ui.widget.text

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * showBackground makes the IDE preview draw a background behind the composable, so the gray box
 * stands out against it.
 */
@Preview(showBackground = true)
@Composable
fun ExpandableTextSample() {
    Box(contentAlignment = Alignment.TopStart) {
        // remember keeps the flag across recompositions; without it every recomposition would
        // reset it to false and a tap would never stick. It starts false, so the first tap sets it
        // true and the second sets it back to false.
        var expanded by remember { mutableStateOf(false) }
        // Passed to clickable with a null indication so taps show no ripple; remembering it reuses
        // one source on every recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        // Modifier order matters: clickable comes first, so the whole gray area including the 16
        // dp padding reacts to taps, and background comes before padding, so the gray fill also
        // covers the padding.
        ExpandableText(
            text = "\u05d5\u05b0\u05d0\u05b8\u05d4\u05b7\u05d1\u05b0\u05ea\u05bc\u05b8 \u05d0\u05b5\u05ea \u05d9\u05b0\u05d9\u05b8 | \u05d0\u05b1\u05dc\u05b9\u05d4\u05b6\u05d9\u05da\u05b8, \u05d1\u05bc\u05b0\u05db\u05b8\u05dc-\u05dc\u05b0\u05d1\u05b8\u05bd\u05d1\u05b0\u05da\u05b8, \u05d5\u05bc\u05d1\u05b0\u05db\u05b8\u05dc-\u05e0\u05b7\u05e4\u05b0\u05e9\u05c1\u05b0\u05da\u05b8, \u05d5\u05bc\u05d1\u05b0\u05db\u05b8\u05dc-\u05de\u05b0\u05d0\u05b9\u05d3\u05b6\u05bd\u05da\u05b8. \u05d5\u05b0\u05d4\u05b8\u05d9\u05d5\u05bc \u05d4\u05b7\u05d3\u05bc\u05b0\u05d1\u05b8\u05e8\u05b4\u05d9\u05dd \u05d4\u05b8\u05d0\u05b5\u05dc\u05bc\u05b6\u05d4, \u05d0\u05b2\u05e9\u05c1\u05b6\u05e8 | \u05d0\u05b8\u05bd\u05e0\u05b9\u05db\u05b4\u05d9 \u05de\u05b0\u05e6\u05b7\u05d5\u05bc\u05b0\u05da\u05b8 \u05d4\u05b7\u05d9\u05bc\u05d5\u05b9\u05dd, \u05e2\u05b7\u05dc-\u05dc\u05b0\u05d1\u05b8\u05d1\u05b6\u05bd\u05da\u05b8: \u05d5\u05b0\u05e9\u05c1\u05b4\u05e0\u05bc\u05b7\u05e0\u05b0\u05ea\u05bc\u05b8\u05dd \u05dc\u05b0\u05d1\u05b8\u05e0\u05b6\u05d9\u05da\u05b8, \u05d5\u05b0\u05d3\u05b4\u05d1\u05bc\u05b7\u05e8\u05b0\u05ea\u05bc\u05b8 \u05d1\u05bc\u05b8\u05dd \u05d1\u05bc\u05b0\u05e9\u05c1\u05b4\u05d1\u05b0\u05ea\u05bc\u05b0\u05da\u05b8 \u05d1\u05bc\u05b0\u05d1\u05b5\u05d9\u05ea\u05b6\u05da\u05b8, \u05d5\u05bc\u05d1\u05b0\u05dc\u05b6\u05db\u05b0\u05ea\u05bc\u05b0\u05da\u05b8 \u05d1\u05b7\u05d3\u05bc\u05b6\u05e8\u05b6\u05da\u05b0 \u05d5\u05bc\u05bd\u05d1\u05b0\u05e9\u05c1\u05b8\u05db\u05b0\u05d1\u05bc\u05b0\u05da\u05b8, \u05d5\u05bc\u05d1\u05b0\u05e7\u05d5\u05bc\u05de\u05b6\u05bd\u05da\u05b8. \u05d5\u05bc\u05e7\u05b0\u05e9\u05c1\u05b7\u05e8\u05b0\u05ea\u05bc\u05b8\u05dd \u05dc\u05b0\u05d0\u05d5\u05b9\u05ea | \u05e2\u05b7\u05dc-\u05d9\u05b8\u05d3\u05b6\u05da\u05b8, \u05d5\u05b0\u05d4\u05b8\u05d9\u05d5\u05bc \u05dc\u05b0\u05d8\u05b9\u05d8\u05b8\u05e4\u05b9\u05ea \u05d1\u05bc\u05b5\u05d9\u05df | \u05e2\u05b5\u05d9\u05e0\u05b6\u05bd\u05d9\u05da\u05b8, \u05d5\u05bc\u05db\u05b0\u05ea\u05b7\u05d1\u05b0\u05ea\u05bc\u05b8\u05dd | \u05e2\u05b7\u05dc \u05de\u05b0\u05d6\u05bb\u05d6\u05b9\u05ea \u05d1\u05bc\u05b5\u05d9\u05ea\u05b6\u05da\u05b8 \u05d5\u05bc\u05d1\u05b4\u05e9\u05c1\u05b0\u05e2\u05b8\u05e8\u05b6\u05bd\u05d9\u05da:",
            label = "See more",
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Writing the delegated state here triggers recomposition, which hands the
                    // flipped value to ExpandableText.
                    expanded = !expanded
                }
                .background(color = Color.Gray)
                .padding(16.dp),
            expanded = expanded,
            labelColor = Color.Blue,
        )
    }
}
