/*
 * Draws one lazy-list row by taking the user at the given index and handing it to renderUserCard.
 */
package com.dorrenex.chat.pages.login.fee

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import io.modifier.kmp.chat.pb.PbUserInfoResp

internal class FirstItemsContent(private val items: List<PbUserInfoResp>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) { items[index].run { renderUserCard(this) } }
}
