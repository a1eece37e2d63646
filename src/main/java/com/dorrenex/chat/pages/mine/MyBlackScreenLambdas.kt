/*
 * Supplies a lazy-list row renderer that draws a user with MineUserItem only when item.isBlack is
 * true; any other user produces an empty row.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import io.modifier.kmp.chat.pb.PbUserInfoResp

internal val blackUserItemLambda:
@Composable LazyItemScope.(index: Int, item: PbUserInfoResp) -> Unit = { _, item ->
    if (item.isBlack) {
        MineUserItem(item)
    }
}
