/*
 * Draws a rounded, themed menu card: an optional centered title with a rule under it, then a lazy
 * list where each MenuSheetItem becomes either a throttled clickable row or a plain divider strip.
 * Every entry is followed by a divider Box, whether or not it drew a row. The entry list therefore
 * decides both the tappable options and the spacing between them.
 */
package com.dorrenex.chat.basic.compose.widget.comm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.appColors
import com.dorrenex.chat.basic.compose.theme.appTextStyle
import io.modifier.core.ui.theme.color
import io.modifier.core.ui.theme.size
import io.modifier.core.ui.theme.weight
import io.modifier.core.ui.ext.throttleClick

/**
 * The color argument tints only the header title. Row text uses each item's tintColor, or the
 * theme text color when that is null.
 */
@Composable
fun MenuSheet(
    menus: List<MenuSheetItem>,
    title: String = "",
    color: Color = MaterialTheme.appColors.txtGray
) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(13.dp))
            .background(MaterialTheme.appColors.bgColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Because the check is isNotBlank, a title made only of spaces hides both the header and
        // its 1dp rule, so the list starts right at the card's top edge.
        if (title.isNotBlank()) {
            Box(
                modifier = Modifier
                    .height(42.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.appTextStyle.default
                        .size(13)
                        .weight(400)
                        .color(color)
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(MaterialTheme.appColors.dividerColor)
            )
        }

        // Items are given without keys, so the list tells rows apart by position.
        LazyColumn {
            items(
                menus,
            ) { item ->

                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Take an item with icon 0, an empty title and height 8: it draws no row, only
                    // an 8dp divider. An item with a non-empty title and height 54 draws a 54dp
                    // row plus a 1dp line, 55dp in all.
                    val isDivider =item.icon == 0 && item.title.isEmpty()
                    if (!isDivider) {// 为0且title为空则是分割线
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(item.height.toDouble().dp)
                                .throttleClick {
                                    // throttleClick comes before padding in the modifier chain, so
                                    // its area also covers the 16dp side padding.
                                    item.onClick()
                                }
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only a positive icon adds H(20) ahead of the title. Zero or negative
                            // values leave the centered title on its own.
                            if (item.icon > 0) {
                                H(20)
                            }

                            Text(
                                text = item.title,
                                style = MaterialTheme.appTextStyle.default
                                    .size(18)
                                    .weight(400)
                                    .color(item.tintColor ?: MaterialTheme.appColors.txtColor)
                            )
                        }
                    }

                    //分割线
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(if (isDivider) item.height.toDouble().dp else 1.dp)
                            .background(MaterialTheme.appColors.dividerColor)
                    )

                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    AppTheme {
        // Both preview items have non-empty titles, so neither becomes a divider strip. Each shows
        // a 54dp row and a 1dp line, and the second one's text is red.
        MenuSheet(
            title = "测试",
            menus = listOf(
                MenuSheetItem(0, "h", 54, onClick = {}),
                MenuSheetItem(0, "删除", 54, tintColor = Color.Red, onClick = {}),

                )
        )

    }
}
