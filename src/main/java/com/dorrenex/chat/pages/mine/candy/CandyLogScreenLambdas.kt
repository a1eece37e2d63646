/*
 * Defines the lazy-list row for one candy log entry. It shows the entry title, then a column with
 * the candy change amount above the entry's formatted creation time. The index parameter is
 * ignored, so the layout depends only on the item.
 */
package com.dorrenex.chat.pages.mine.candy

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.errorColor
import com.dorrenex.chat.basic.compose.theme.successColor
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.helper.SimpleHelper
import io.modifier.kmp.chat.pb.PbCandyRespItem

internal val candyLogItemLambda:
@Composable LazyItemScope.(index: Int, item: PbCandyRespItem) -> Unit = { _, item ->
    CenterRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        val title = item.title
        Text(text = title, style = AppThemeHolder.textStyle.content)
        HS()
        CenterColumn {
            // This is the raw toString of candyChange with no added plus sign or rounding, so a
            // negative value shows its own minus sign.
            val numberText = item.candyChange.toString()
            val contentStyle = AppThemeHolder.textStyle.content
            // Only a strictly positive change gets the success color; zero falls to the error
            // branch along with negatives, so a change of 0 renders in the error color.
            val changeStyle = if (item.candyChange > 0f) {
                contentStyle.successColor()
            } else {
                contentStyle.errorColor()
            }
            Text(text = numberText, style = changeStyle)
            V(3)
            // createMs is treated as epoch milliseconds and turned into display text by
            // SimpleHelper.millis2String.
            val time = SimpleHelper.millis2String(item.createMs)
            Text(text = time, style = AppThemeHolder.textStyle.tag)
        }
    }
}
