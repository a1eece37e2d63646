/*
 * Holds two composable lambdas that lay out a set of WeBadge examples. pageContent110 calls
 * badgeColumnContent111 inside a SpaceColumn padded 20 dp horizontally, which supplies the column
 * scope that lambda needs. Most examples wrap a WeButton as trailing content and vary the badge's
 * text, size, alignment or container color. The last row places a badge with no content beside a
 * Text.
 */
package com.dorrenex.chat.core.ui.components.badge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.widget.comm.SpaceColumn
import com.dorrenex.chat.core.ui.components.button.WeButton

object ComposableSingletonsBadge {

    /**
     * Declared as a ColumnScope extension, so it can only be invoked inside a column; its items
     * appear in declaration order.
     */
    internal val badgeColumnContent111: @Composable ColumnScope.() -> Unit = {
        WeBadge {
            WeButton("按钮")
        }

        WeBadge(
            text = "8",
            size = 20.dp
        ) {
            WeButton("按钮")
        }

        WeBadge(
            text = "New",
            size = 20.dp,
            alignment = Alignment.BottomEnd
        ) {
            WeButton("按钮")
        }

        WeBadge(
            size = 5.dp,
            alignment = Alignment.TopStart
        ) {
            WeButton("按钮")
        }

        WeBadge(
            text = "8",
            size = 20.dp,
            alignment = Alignment.BottomStart,
            containerColor = MaterialTheme.colorScheme.primary
        ) {
            WeButton("按钮")
        }

        WeBadge("New", 20.dp, alignment = Alignment.CenterEnd) {
            WeButton("按钮")
        }

        WeBadge(alignment = Alignment.CenterEnd) {
            WeButton("按钮")
        }

        WeBadge(alignment = Alignment.CenterStart) {
            WeButton("按钮")
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Android开发工程师",
                color = MaterialTheme.colorScheme.onPrimary
            )
            // Unlike the badges above, this one is called without trailing content.
            WeBadge("New", 20.dp, alignment = Alignment.Center)
        }

    }


    internal val pageContent110: @Composable () -> Unit =
        @Composable {
            SpaceColumn(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
            ) {
                badgeColumnContent111()
            }
        }
}
