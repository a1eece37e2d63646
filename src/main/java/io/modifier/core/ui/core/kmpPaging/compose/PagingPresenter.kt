/*
 * Defines the contract list UIs use to read paging items and states and to trigger refresh or
 * append. It builds that contract from a Paging during composition, and the receiver must be an
 * FPaging.
 */
package io.modifier.core.ui.core.kmpPaging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import io.modifier.core.ui.core.kmpPaging.FPaging
import io.modifier.core.ui.core.kmpPaging.LoadState
import io.modifier.core.ui.core.kmpPaging.Paging

interface PagingPresenter<T> {


    fun append()

    fun refresh()


    val items: List<T>

    val isEmpty: Boolean

    val isRefreshing: Boolean
    val refreshLoadState: LoadState
    val appendLoadState: LoadState
}

@Composable
fun <T> Paging<T>.presenter(): PagingPresenter<T> {
    require(this is FPaging) { "Require FPaging" }

    val scope = rememberCoroutineScope()

    // Keyed on both values, so a new Paging or a new scope creates a fresh implementation, and
    // Init() then runs on each recomposition.
    val impl = remember(this, scope) {
        PagingPresenterImpl(this, scope)
    }

    impl.Init()

    return impl
}
