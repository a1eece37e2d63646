package com.dorrenex.chat.pages.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** The list's end item on the user page: the "no more" footer held in ComposableSingletonsUserInfoScreen. */
@Composable
internal fun LazyItemScope.ToMeJoin() {
    ComposableSingletonsUserInfoScreen.noMoreFooterItem(this)
}
