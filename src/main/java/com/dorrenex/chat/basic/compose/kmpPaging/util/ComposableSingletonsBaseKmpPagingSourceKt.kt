/*
 * Holds four identical groups of composable lambdas, each made of a loading spinner, an error text
 * and an empty-state text. Because they are object fields, every read returns the same lambda
 * instance.
 */
package com.dorrenex.chat.basic.compose.kmpPaging.util

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrenex.chat.basic.compose.animation.LoadingSpinner
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.errorColor

// Shared composable lambdas: loading spinner, load-error text and empty-state text.
internal object ComposableSingletonsBaseKmpPagingSourceKt {
    internal val lambda_1: @Composable() () -> Unit = { LoadingSpinner() }

    /**
     * Interpolates the throwable, so the message shows its toString() after the prefix, styled by
     * errorColor over the des text style.
     */
    internal val lambda_2: @Composable (Throwable) -> Unit = { it ->
        Text(
            text = "加载失败：$it",
            style = errorColor(AppThemeHolder.textStyle.des)
        )
    }

    /**
     * Uses the plain des style, unlike the error lambdas, which pass it through errorColor.
     */
    internal val lambda_3: @Composable() () -> Unit = {
        Text(text = "暂无数据", style = AppThemeHolder.textStyle.des)
    }

    /**
     * Second group, with the same content as lambda_1 to lambda_3. Editing one group leaves the
     * others unchanged.
     */
    internal val lambda_4: @Composable() () -> Unit = { LoadingSpinner() }

    internal val lambda_5: @Composable (Throwable) -> Unit = { it ->
        Text(
            text = "加载失败：$it",
            style = errorColor(AppThemeHolder.textStyle.des)
        )
    }

    internal val lambda_6: @Composable() () -> Unit = {
        Text(text = "暂无数据", style = AppThemeHolder.textStyle.des)
    }

    /**
     * Third group, again the same content.
     */
    internal val lambda_7: @Composable() () -> Unit = { LoadingSpinner() }

    internal val lambda_8: @Composable (Throwable) -> Unit = { it ->
        Text(
            text = "加载失败：$it",
            style = errorColor(AppThemeHolder.textStyle.des)
        )
    }

    internal val lambda_9: @Composable() () -> Unit = {
        Text(text = "暂无数据", style = AppThemeHolder.textStyle.des)
    }

    /**
     * Fourth group.
     */
    internal val lambda_10: @Composable() () -> Unit = { LoadingSpinner() }

    internal val lambda_11: @Composable (Throwable) -> Unit = { it ->
        Text(
            text = "加载失败：$it",
            style = errorColor(AppThemeHolder.textStyle.des)
        )
    }

    /**
     * Last empty-state lambda, matching lambda_3, lambda_6 and lambda_9.
     */
    internal val lambda_12: @Composable() () -> Unit = {
        Text(text = "暂无数据", style = AppThemeHolder.textStyle.des)
    }
}
