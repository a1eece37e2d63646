package com.dorrenex.chat.pages.login.fee

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import io.modifier.kmp.chat.pb.PbUserInfoResp

class PayFeeItemContent(
    private val items: List<PbUserInfoResp>,
) {

    // Row content of the lazy list: the user entry at the given index
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must be a valid index into items or this throws; scope is never read.
        val resp = items[index]
        renderUserCard(resp)
    }
}
