/*
 * Holds two identical item lambdas for a user list, each shaped to fit an indexed LazyList item
 * call. Both ignore the index and render the user through MineUserItem.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import io.modifier.kmp.chat.pb.PbUserInfoResp

object MyHeartScreenComposableSingletons {

    /***
     * 用户列表的item展示
     */
    internal val secondUserItem: @Composable LazyItemScope.(Int, PbUserInfoResp) -> Unit =
        { index: Int, item: PbUserInfoResp ->
            MineUserItem(item)
        }

    /**
     * 用户列表的item展示
     */
    internal val userItem: @Composable LazyItemScope.(Int, PbUserInfoResp) -> Unit =
        { index: Int, item: PbUserInfoResp ->
            MineUserItem(item)
        }
}
