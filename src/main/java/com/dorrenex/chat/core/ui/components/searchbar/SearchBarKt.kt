/*
 * Draws a fixed, non-expanding Material 3 search bar that only reports typed text through
 * onValueChange. The query comes from the caller's value, so the caller must store each change and
 * pass it back for typing to show.
 */
@file:JvmName("SearchBarKt")

package com.dorrenex.chat.core.ui.components.searchbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeSearchBar(
    value: String,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit
) {
    // active is pinned to false, and onActiveChange and onSearch do nothing, so the bar never
    // opens its results area and the empty content slot is never shown. The divider is made
    // transparent.
    SearchBar(
            modifier = modifier.fillMaxWidth().height(48.dp),
            query = value,
            onQueryChange = onValueChange,
            active = false,
            colors =
                    SearchBarColors(
                            containerColor = WeChatColors.SearchBar.Primary.background,
                            dividerColor = Color.Transparent,
                            inputFieldColors =
                                    AppTextFieldColors(),
                            ),
            onSearch = {},
            placeholder = { Text("搜索", color = WeChatColors.Text.Primary) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = "Search") },
            onActiveChange = {}
            ) {}
}

@WeChatPreview
@Composable
fun SearchBarPreview() {
    // An empty value leaves the placeholder text visible.
    WeSearchBar("", onValueChange = {})
}
