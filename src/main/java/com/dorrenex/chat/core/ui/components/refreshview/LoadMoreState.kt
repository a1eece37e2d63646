/*
 * Exposes the load-more running flag and the nested-scroll hook that triggers loading.
 */
package com.dorrenex.chat.core.ui.components.refreshview

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

interface LoadMoreState {
    val isLoadingMore: Boolean
    val nestedScrollConnection: NestedScrollConnection
}
