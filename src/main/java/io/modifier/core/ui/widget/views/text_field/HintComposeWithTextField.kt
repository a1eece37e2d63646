/*
 * Supplies a text field's placeholder as a composable, which the caller renders at a font size it
 * chooses.
 */
package io.modifier.core.ui.widget.views.text_field

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit

import io.modifier.core.ui.widget.views.util.color999

fun interface HintComposeWithTextField {
    @Composable
    fun Hint(fontSize: TextUnit)

    companion object {
        // Wraps a fixed string as a hint drawn in color999, at whatever font size Hint is called
        // with.
        fun createTextHintCompose(hint: String): HintComposeWithTextField =
            HintComposeWithTextField { fontSize ->
                Text(
                    hint,
                    color = color999,
                    fontSize = fontSize
                )
            }

    }
}
