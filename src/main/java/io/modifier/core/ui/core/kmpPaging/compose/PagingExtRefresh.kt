/*
 * Draws fallback content while a presenter's list is empty: the loading slot while refresh runs,
 * then an error or end-of-pagination slot chosen from the last settled refresh state.
 */
package io.modifier.core.ui.core.kmpPaging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

import io.modifier.core.ui.core.kmpPaging.LoadState

/**设置初次加载的兜底展示*
 * [loading] 加载中
 * [error] 加载失败
 * [endOfPagination] 下一页没内容
 *
 * */
@Composable
fun PagingPresenter<*>.UiRefreshSlot(
    loading: @Composable () -> Unit = { PagingListDefaultLoadingPage() },
    error: @Composable (Throwable) -> Unit = { PagingListDefaultError() },
    endOfPagination: @Composable () -> Unit = { PagingListDefaultEmptyPage() },
) {

    // A non-empty list draws nothing here.
    if (!isEmpty) {
        return
    }


    //缓存最近一次非加载中的刷新状态
    val refreshState = remember {
        mutableStateOf<LoadState?>(null)
    }

    when (val currentState = refreshLoadState) {
        is LoadState.Loading -> {
            loading()
        }

        else -> {
            // Only settled states are cached, so during Loading the previous Error or NotLoading
            // result is still drawn below, alongside loading().
            refreshState.value = currentState
        }
    }

    when (val loadState = refreshState.value) {
        is LoadState.Error -> error(loadState.error)

        is LoadState.NotLoading -> {
            // NotLoading before the end of pagination draws nothing.
            if (loadState.endOfPaginationReached) {
                endOfPagination()
            }
        }

        is LoadState.Loading -> {
            throw IllegalStateException("Require none loading state")
        }

        null -> {
            //空页面
        }
    }
}
