/*
 * Previews menu rows: menuItemColumnContent shows one plain MenuItem, then a nested Column with
 * three MenuItem variants and two MenuSwitch rows, and menuItemPreview places that content in a
 * SpaceColumn on a black background.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dorrenex.chat.basic.compose.widget.comm.SpaceColumn
import com.dorrenex.chat.res.KmpRes

/**
 * Composable lambdas shared by MenuItem.kt.
 */
@Suppress("java:S6548", "MoveLambdaOutsideParentheses")
object ComposableSingletonsMenuItem {

    @JvmField
    val menuItemColumnContent: @Composable ColumnScope.() -> Unit = {
        MenuItem(text = "测试", icon = KmpRes.drawable.ic_logo, intro = "描述")
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // These three calls differ only in which of isTop, isLeft or isCenter is set, so each
            // flag can be compared side by side.
            MenuItem(text = "测试", icon = KmpRes.drawable.ic_logo, intro = "描述", isTop = true)
            MenuItem(text = "测试", icon = KmpRes.drawable.ic_logo, intro = "描述", isLeft = true)
            MenuItem(text = "测试", icon = KmpRes.drawable.ic_logo, intro = "描述", isCenter = true)
            // Shows checked true and false together; the trailing lambda is empty.
            MenuSwitch(text = "到付件啊", checked = true) { }
            MenuSwitch(text = "到付件啊", checked = false) { }
        }
    }

    /**
     * The black background sits behind the whole column, so every item is seen against black.
     */
    @JvmField
    val menuItemPreview: @Composable () -> Unit = {
        SpaceColumn(
            modifier = Modifier.background(Color.Black),
            content = menuItemColumnContent
        )
    }

}
