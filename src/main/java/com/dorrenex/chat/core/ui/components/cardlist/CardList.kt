/*
 * Builds a rounded card background modifier and the label/value rows meant to sit inside it. The
 * modifier fills the width, paints the card and then pads its content. Each row shows a bold label
 * with an optional value, followed by a divider. A preview renders one row inside the app theme.
 */
package com.dorrenex.chat.core.ui.components.cardlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.widget.comm.SpaceColumn
import com.dorrenex.chat.core.ui.components.divider.WeDivider

@Composable
fun Modifier.cardList(values: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 0.dp)): Modifier {
    // Padding comes after background, so it insets the content inside the painted card rather than
    // adding space outside it.
    return this.fillMaxWidth()
        .background(color = MaterialTheme.colorScheme.onBackground, shape = RoundedCornerShape(8.dp))
        .padding(values)
}

@Composable
fun WeCardListItem(label: String, value: String? = null) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.heightIn(min = 60.dp).padding(vertical = 12.dp, horizontal = 0.dp)
    ) {
        // The label has weight 1 and the value weight 2, so the value gets two thirds of the width
        // left after the 16 dp spacer. Without a value, the label fills the row.
        Text(label, fontWeight = FontWeight.Bold, fontSize = 14.sp, color = MaterialTheme.colorScheme.onPrimary, modifier = Modifier.weight(1f))
        if (value != null) {
            Spacer(modifier = Modifier.width(16.dp))
            Text(value, fontWeight = FontWeight.Bold,fontSize = 14.sp, color = MaterialTheme.colorScheme.onSecondary, modifier = Modifier.weight(2f))
        }
    }
    // The divider is emitted after the Row as a sibling in the caller's layout, not inside the
    // row.
    WeDivider()
}

@Preview(showBackground = true)
@Composable
private fun CardListPreview() {
    AppTheme {
        SpaceColumn {
            WeCardListItem("dfs","dfsdf")
        }
    }
}
