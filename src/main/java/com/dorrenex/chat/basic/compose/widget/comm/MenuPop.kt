/*
 * Draws a popup menu as a rounded card with the theme background, listing each MenuPopItem in a
 * LazyColumn. A non-blank item becomes a clickable row with an optional tinted icon and a title,
 * followed by a 1dp divider; a blank item becomes a divider-coloured block instead. Clicks go
 * straight to each item's own onClick, and the composable keeps no state.
 */
package com.dorrenex.chat.basic.compose.widget.comm

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.appColors
import com.dorrenex.chat.basic.compose.theme.appTextStyle
import io.modifier.core.ui.theme.color
import io.modifier.core.ui.theme.size
import io.modifier.core.ui.theme.weight
import io.modifier.core.ui.ext.throttleClick

/**
 * The menus list is rendered in its given order, and an empty list leaves only the empty rounded
 * card.
 */
@Composable
fun MenuPop(
   menus: List<MenuPopItem>
) {

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(13.dp))
            .background(MaterialTheme.appColors.bgColor),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier
        ) {
            items(menus) { item ->
                // An item without icon and title is drawn only as a spacer of the item's height
                val isBlank = item.icon <= 0 && item.title.isBlank()
                // Each item's column is at least 160dp wide and grows to its row's minimum
                // intrinsic width, so the full-width divider below matches the row above it.
                Column(
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .width(IntrinsicSize.Min)
                        .defaultMinSize(minWidth = 160.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (!isBlank) {
                        // The row takes its height from item.height, so an item with height 48 is
                        // 48dp tall plus its 1dp divider, 49dp in all. The click area is the whole
                        // row, including the 16dp side padding.
                        Row(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(item.height.toDouble().dp)
                                .throttleClick { item.onClick.invoke() }
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only a positive icon value counts as a resource id, so zero or a
                            // negative value shows the title alone.
                            if (item.icon > 0) {
                                Image(
                                    painter = painterResource(item.icon),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    colorFilter = item.tintColor?.let { ColorFilter.tint(it) }
                                )

                                H(20)
                            }

                            Text(
                                text = item.title,
                                style = MaterialTheme.appTextStyle.run {
                                    // When tintColor is null, the icon is drawn untinted and the
                                    // title falls back to the theme text colour.
                                    default.size(17).weight(400).color(item.tintColor ?: MaterialTheme.appColors.txtColor)
                                })
                        }
                    }
                    // A blank item uses its own height here, so a height of 8 gives an 8dp block.
                    // Every non-blank item gets a 1dp line, including the last.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(if (isBlank) item.height.toDouble().dp else 1.dp)
                            .background(MaterialTheme.appColors.dividerColor)
                    )

                }
            }
        }
    }

}
