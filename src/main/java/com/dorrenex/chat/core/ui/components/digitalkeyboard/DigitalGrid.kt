/*
 * Draws a three-column numeric keypad inside a row and passes each pressed key's label to the
 * caller's callback as a string. DigitalGrid puts keys 1–9 in a FlowRow capped at three per row,
 * then a wide zero key and a decimal-point key on the last row. KeyItem draws each key as a
 * rounded, clickable box with centred bold text. keySize must match the width each weighted key
 * actually gets, or the zero key will not line up.
 */
package com.dorrenex.chat.core.ui.components.digitalkeyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.DigitalGrid(
    keySize: Float,
    decimal: Boolean,
    onClick: (String) -> Unit
) {

    // weight(1F) makes the grid fill the row's width that sibling content leaves free.
    FlowRow(
        modifier = Modifier.weight(1F),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = 3
    ) {
        (1..9).forEach {
            KeyItem(it.toString(), modifier = Modifier.weight(1F)) { onClick(it.toString()) }
        }
        // "0" spans two key widths plus the spacing between them
        KeyItem("0", modifier = Modifier.width((2 * keySize).dp + 8.dp)) { onClick("0") }
        // When decimal is false, the key shows empty text and is disabled, so it keeps its slot
        // but never sends "."; when true, pressing it sends ".".
        KeyItem(if (decimal) "." else "", modifier = Modifier.weight(1F), decimal) {
            onClick(".")
        }
    }
}

@Composable
private fun KeyItem(
    text: String,
    modifier: Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Height is fixed at 50 dp, and width comes only from the caller's modifier.
    Box(
        modifier = modifier
            .height(50.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.onBackground)
            .clickable(
                enabled = enabled,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
