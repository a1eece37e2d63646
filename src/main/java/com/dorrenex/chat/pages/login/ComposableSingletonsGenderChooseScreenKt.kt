/*
 * Defines two fixed pieces of column content, one per gender option, each showing a drawable at
 * size 140, a V(12) call and a caption in the theme's title style passed through txtGray; a caller
 * must invoke either lambda inside a ColumnScope.
 */
package com.dorrenex.chat.pages.login

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.res.KmpRes

/**
 * Because these lambdas are vals of a singleton object, each is built once when the object
 * initializes and the same instance is returned on every access.
 */
object ComposableSingletonsGenderChooseScreenKt {

    // Content of the male option: icon, spacer and caption.
    internal val maleOptionContent: @Composable ColumnScope.() -> Unit = {
        ImgRes(KmpRes.drawable.gender_male, 140)
        V(12)
        Text(
            "\u7cbe\u82f1\u7537\u58eb",
            style = AppThemeHolder.textStyle.title.txtGray()
        )
    }

    // Content of the female option: icon, spacer and caption.
    internal val femaleOptionContent: @Composable ColumnScope.() -> Unit = {
        ImgRes(KmpRes.drawable.gender_famale, 140)
        V(12)
        Text(
            "\u9b45\u529b\u5973\u58eb",
            style = AppThemeHolder.textStyle.title.txtGray()
        )
    }
}
