/*
 * Shows a row of text tabs above a horizontal pager, with both driven by one PagerState. Swiping
 * the pager changes currentPage, which moves the tab highlight and the indicator. Tapping a tab
 * animates the pager to that page. The state's page count must not exceed the number of options,
 * because the indicator looks up tabPositions by currentPage.
 */
package com.dorrenex.chat.core.ui.components.tabview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.core.utils.clickableWithoutRipple

import kotlinx.coroutines.launch

/**
 * The default state sizes the pager to options.size. Callers passing their own state must keep its
 * page count within that size. content receives the page index.
 */
@Composable
fun WeTabView(
    options: List<String>,
    state: PagerState = rememberPagerState { options.size },
    content: @Composable PagerScope.(Int) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TabBar(state, options)

        HorizontalPager(
            state = state,
            modifier = Modifier.fillMaxSize()
        ) {
            content(it)
        }
    }
}

@Composable
private fun TabBar(state: PagerState, options: List<String>) {
    // The scope is needed because animateScrollToPage is a suspend call and click handlers are not
    // coroutines. It is cancelled when TabBar leaves the composition.
    val scope = rememberCoroutineScope()

    // Setting divider to an empty lambda removes the default line under the row.
    ScrollableTabRow(
        selectedTabIndex = state.currentPage,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier
                    .tabIndicatorOffset(tabPositions[state.currentPage]),
                height = 2.5.dp,
                color = AppThemeHolder.colors.onAppColor,
            )
        },
        divider = {},
        tabs = {
            options.forEachIndexed { i, it ->
                val c = if (i == state.currentPage) AppThemeHolder.colors.onAppColor else AppThemeHolder.colors.txtGray

                // The colour is computed per tab from currentPage, so it recolours on swipes as
                // well as taps.
                Text(
                    text = it,
                    modifier = Modifier
                        .clickableWithoutRipple {
                            scope.launch {
                                // The scroll passes through intermediate pages. Going from tab 0
                                // to tab 3 moves the highlight through tabs 1 and 2.
                                state.animateScrollToPage(i)
                            }
                        }
                        .padding(horizontal = 32.dp, vertical = 16.dp),
                    color = c,
                    fontSize = 17.sp
                )
            }
        }
    )
}

@Preview
@Composable
private fun PreviewTabView() {
    AppTheme {
    }
}
