/*
 * Draws a capsule badge such as "3/5", with centred text showing the one-based page over the
 * total, on a translucent background.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The index is zero-based and shown as index + 1, and pageCount is printed unclamped, so index 4
 * of 5 reads "5/5".
 */
@Composable
fun PageCounter(
    index: Int,
    pageCount: Int,
    modifier: Modifier = Modifier,
    background: Color = Color.Black.copy(alpha = 0.32f),
    textColor: Color = Color.White,
    style: TextStyle = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
    contentPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 2.dp)
) {
    // The background comes before the padding, so the coloured capsule also covers the padding
    // around the text.
    Box(
        modifier = modifier
            .background(
                color = background,
                shape = RoundedCornerShape(50)
            )
            .padding(contentPadding),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "${index + 1}/$pageCount",
            color = textColor,
            textAlign = TextAlign.Center,
            style = style
        )
    }
}
