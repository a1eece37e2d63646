/*
 * Shows a gift picker as a bottom sheet. A tappable empty area on top dismisses it, and a rounded
 * panel 60% of the screen tall lists the gifts, sorted by price, in a four-column grid. Tapping a
 * cell changes the selected index, which sets the orange border, the summary line and which gift
 * the send button uses. The user's candy balance is collected from a state flow, so the balance
 * text and the affordability check use its latest value. Sending calls onDismiss before onSelect
 * with the chosen gift, and recharge dismisses the sheet and then navigates to the candy screen.
 */
package com.dorrenex.chat.pages.msg.im.imExtFunc

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import com.dorrenex.chat.basic.compose.TipWatcher
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.res.KmpRes

import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.nav.core.Nav

@Composable
fun GiftDlg(
    onDismiss: (() -> Unit)? = null,
    onSelect: ((GiftItemBean) -> Unit) = {},
) {
    // collectAsState turns the flow into Compose state, so a balance change recomposes the balance
    // text and updates the value the send button compares against.
    val userInfo by KVHolder.myUserinfo.asStateFlow().collectAsState()
    // Computed once per composition lifetime. sortBy works in place on a mutable list, so giftList
    // itself ends up ordered by ascending price and beans refers to that same list.
    val beans = remember {
        giftList.apply {
            if (size > 1) {
                sortBy { giftItemBean: GiftItemBean -> giftItemBean.price }
            }
        }
    }
    var selectedIndex by remember { mutableIntStateOf(0) }

    val lazyGridState = rememberLazyGridState()
    // Scroll progress of the grid, derived from the last visible item
    val progress by remember(lazyGridState) {
        // derivedStateOf re-runs only when the grid's layout info changes, so scrolling does not
        // recompose readers unless the percentage text itself changes.
        derivedStateOf {
            val lastItem = lazyGridState.layoutInfo.visibleItemsInfo.lastOrNull()
            if (lastItem != null) {
                val totalItems = lazyGridState.layoutInfo.totalItemsCount

                // The index of the last visible item divided by the last index. For example, with
                // 12 gifts and item 7 as the last visible one, 7 / 11 is about 0.636, which is
                // truncated to "63%". With a single item this is 0 / 0, which gives NaN; coerceIn
                // passes NaN through and toInt turns it into 0, so the result is "0%".
                val percentageScrolled = lastItem.index.toFloat() /
                        (totalItems - 1).toFloat()

                (percentageScrolled.coerceIn(0f, 1f) * 100).toInt().toString() + "%"
            } else {
                "0%"
            }
        }
    }

    Column(Modifier.fillMaxSize()) {
        // Takes all height left above the panel. Tapping it dismisses the sheet, and it does
        // nothing when onDismiss is null.
        Box(Modifier.fillMaxWidth().weight(1f).clickable { onDismiss?.invoke() })
        // fillMaxHeight(0.6f) is applied after the parent has already given weight to the Box
        // above, so the panel keeps 60% and the Box fills the rest.
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.6f)
                .clip(RoundedCornerShape(25.dp, 25.dp, 0.dp, 0.dp))
                .background(AppThemeHolder.colors.surface)
                .padding(vertical = 16.dp)
        ) {
            V(10)
            Text(
                "赠送礼物",
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 8.dp),
                style = AppThemeHolder.textStyle.title
            )
            // weight(1f) makes the grid take whatever panel height the title and bottom rows leave
            // free, and it scrolls when the gifts do not fit.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.weight(1f),
                userScrollEnabled = true,
                state = lazyGridState,
                contentPadding = PaddingValues(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Indexes are positions in the sorted list, so selectedIndex refers to a
                // price-ordered position, not to a gift identity.
                items(beans.size) { index ->
                    val item = beans[index]
                    // The border is always drawn, but it is transparent on cells that are not
                    // selected, so selecting a cell does not change its size. Clicking a cell
                    // stores its index, which recomposes the border, the summary line and the send
                    // target.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .clip(RoundedCornerShape(8.dp))
                            .border(
                                2.dp,
                                if (index == selectedIndex) Color(0xFFE97A00) else Color.Transparent,
                                RoundedCornerShape(8.dp)
                            )
                            .clickable { selectedIndex = index }
                            .padding(vertical = 6.dp, horizontal = 3.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Column(
                            Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(item.iconRes),
                                contentDescription = item.name,
                                modifier = Modifier
                                    .size(40.dp)
                            )
                            Spacer(Modifier.height(8.dp))
                            Text(
                                text = (item.name),
                                style = AppThemeHolder.textStyle.desTitle
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            // Price row: a small candy icon followed by the gift's price.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                            ) {
                                Image(
                                    painter = painterResource(KmpRes.drawable.icon_candy_only),
                                    contentDescription = "糖果",
                                    modifier = Modifier
                                        .size(8.dp)
                                )
                                Spacer(modifier = Modifier.width(2.dp))
                                Text(item.price.toString(), style = AppThemeHolder.textStyle.des)
                            }
                        }
                    }
                }
            }

            // Displays the derived scroll percentage, which updates as the grid scrolls.
            Text("礼物展示进度：(${progress})", modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 8.dp), style = AppThemeHolder.textStyle.content)
            // Displays the selected gift's name and price in candies.
            Text(
                "当前选择:${beans[selectedIndex].name},${beans[selectedIndex].price}糖果",
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 8.dp),
                style = AppThemeHolder.textStyle.content
            )

            V(16)

            Row(
                Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                ) {
                    Image(
                        painter = painterResource(KmpRes.drawable.icon_candy_only),
                        contentDescription = "糖果",
                        modifier = Modifier
                            .size(16.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The current candy balance, which updates with the collected user info.
                    Text(userInfo.candy.toString())
                }
                H(20)
                // Dismisses the sheet before navigating, so it is not left open on top of the
                // candy screen.
                Button(
                    onClick = {
                        onDismiss?.invoke()
                        Nav.to(Destinations.Mine.CandyScreenRoute)
                    },
                    modifier = Modifier
                        .wrapContentWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF5B041))
                ) {
                    Text("充值")
                }
                H(20)
                // weight(2f) lets this button take the row's width that the balance and recharge
                // button leave free. The check is strictly less-than, so a balance of 10 buys a
                // gift priced 10. A balance below the price only shows a tip and keeps the sheet
                // open. Otherwise the sheet is dismissed first and onSelect then receives the
                // selected gift.
                Button(
                    onClick = {
                        if (userInfo.candy < beans[selectedIndex].price) {
                            TipNotifier.notifyTipEvent("糖果不足，请先充值")
                        } else {
                            onDismiss?.invoke()
                            onSelect(beans[selectedIndex])
                        }
                    },
                    modifier = Modifier
                        .weight(2f),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Black)
                ) {
                    Text("赠送")
                }
            }

            V(20)
            // Adds bottom space equal to the navigation bar inset, so the buttons stay above the
            // system navigation bar.
            Box(Modifier.navigationBarsPadding())
        }
    }

    TipWatcher()
}

@Preview
@Composable
private fun PreviewGiftUi() {
    AppTheme {
    }
}
