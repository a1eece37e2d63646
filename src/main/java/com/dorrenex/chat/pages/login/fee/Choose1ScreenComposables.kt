/*
 * Lays out a login-flow screen from nested composable lambdas, each stored as a val and handed to
 * the next as its content. The two gender images form a row. The row sits under a heart image
 * inside a box. The box heads a column of three text lines. That column is framed inside the outer
 * content column, which ends with a next-step button that leads to Choose2ScreenRoute.
 */
package com.dorrenex.chat.pages.login.fee

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.compose.widget.comm.VS
import com.dorrenex.chat.comm.BtnBlack
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.Txt
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.res.Res

import io.modifier.core.ui.nav.core.Nav

object Choose1ScreenComposables {
    /**
     * Two size-90 images with H(5) between them; the RowScope receiver lets this be passed
     * directly as CenterRow content.
     */
    internal val genderRow: @Composable (RowScope.() -> Unit) = {
        ImgRes(KmpRes.drawable.icon_choose_1_man, 90)
        H(5)
        ImgRes(KmpRes.drawable.icon_choose_1_woman, 90)
    }

    /**
     * In a box, later children draw on top, so the size-45 heart image is layered over the gender
     * row.
     */
    internal val heartBox: @Composable (BoxScope.() -> Unit) = {
        CenterRow(content = genderRow)
        ImgRes(KmpRes.drawable.icon_choose_1_heart, 45)
    }

    /**
     * The first line uses the title style and the other two use the gray content style, with V
     * calls between them.
     */
    internal val titleColumn: @Composable (ColumnScope.() -> Unit) = {
        CenterBox(content = heartBox)
        V(16)
        Txt(
            text = "\u5bfb\u627e\u60a8\u559c\u6b22\u7684\u5973\u751f",
            style = AppThemeHolder.textStyle.title
        )
        V(10)
        Txt(
            text = "\u6211\u4eec\u5c06\u8be2\u95ee\u60a8\u7684\u504f\u597d",
            style = AppThemeHolder.textStyle.content.txtGray()
        )
        V(6)
        Txt(
            text = "\u4e3a\u60a8\u63a8\u8350\u6700\u5408\u9002\u7684\u7528\u6237",
            style = AppThemeHolder.textStyle.content.txtGray()
        )
    }

    /**
     * Modifier order matters: the 120dp top padding is applied outside the rounded border, and the
     * 40dp padding after it falls inside the border.
     */
    internal val contentColumn: @Composable (ColumnScope.() -> Unit) = {
        CenterColumn(
            modifier = Modifier
                .padding(top = 120.dp)
                .border(1.dp, Color(0xFFA6E5E0), RoundedCornerShape(20.dp))
                .padding(40.dp),
            content = titleColumn
        )
        VS()
        BtnBlack(Res.string.next_step) {
            Nav.replace(Destinations.Login.Choose2ScreenRoute)
        }
        V(80)
    }

}
