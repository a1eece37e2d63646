/*
 * Defines one reusable row content showing an 18-size warning icon, a spacer and a notice that
 * pornographic posts are banned and that posts become visible only after passing review.
 */
package com.dorrenex.chat.pages.ground.task

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.onAppColor
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.res.KmpRes

internal object ComposableSingletonsTaskCustomScreen {
  /**
   * Meant to be passed as the content of a Row.
   */
  val postingNoticeRow: @Composable RowScope.() -> Unit = {
    ImgRes(
        icon = KmpRes.drawable.icon_task_add_warning,
        size = 18,
    )
    H(9)
    Text(
        text = "温馨提示：禁止发布涉黄内容,发布内容需审核，审核通过后才可查看", 
        style = AppThemeHolder.textStyle.des.onAppColor(),
    )
  }
}
