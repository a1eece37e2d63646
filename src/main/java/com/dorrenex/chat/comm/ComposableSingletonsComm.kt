/*
 * Stores two reusable composable lambdas: a column body with the logo image, a V(8) call and a
 * description-styled text line, and a box body that only shows AppLoading.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrenex.chat.basic.compose.AppLoading
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.res.KmpRes

/**
 * Composable lambdas shared by Comm.kt.
 */
@Suppress("java:S6548", "MoveLambdaOutsideParentheses", "DuplicatedCode")
object ComposableSingletonsComm {

    /**
     * Runs in ColumnScope, so the image, V(8) and text stack vertically in call order.
     */
    @JvmField
    val commColumnContent: @Composable ColumnScope.() -> Unit = {
        ImgRes(icon = KmpRes.drawable.ic_logo, size = 40)
        V(8)
        Text(
            text = "这里空空的",
            style = AppThemeHolder.textStyle.des
        )
    }

    @JvmField
    val commBoxContent: @Composable BoxScope.() -> Unit = {
        AppLoading()
    }

}
