/*
 * Provides the contact list's row renderers: every user is drawn with MineUserItem without any
 * isBlack filtering, plus a separate 50 dp empty spacer item.
 */
package com.dorrenex.chat.pages.msg

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.pages.mine.MineUserItem
import io.modifier.kmp.chat.pb.PbUserInfoResp

internal val contactUserItemLambda:
@Composable LazyItemScope.(index: Int, item: PbUserInfoResp) -> Unit = { _, item ->
    MineUserItem(item)
}

/**
 * Draws nothing visible; it only adds a 50 dp vertical gap wherever the list places it.
 */
internal val contactSpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.height(50.dp))
}
