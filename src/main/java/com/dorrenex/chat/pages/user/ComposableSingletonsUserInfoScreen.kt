/*
 * Holds composable lambdas for the user info screen as vals of an internal object, so each lambda
 * is built once and reused on every recomposition. noMoreFooterItem is the only one here that uses
 * another: it puts noMoreFooterRow inside a full-width CenterRow inside a Column. The remaining
 * lambdas stand alone and read text styles from AppThemeHolder.
 */
package com.dorrenex.chat.pages.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.res.KmpRes

// Composable lambdas shared by the user info screen
internal object ComposableSingletonsUserInfoScreen {
  /**
   * Plain end-of-list text with default styling, used only as the content of the row in
   * noMoreFooterItem.
   */
  internal val noMoreFooterRow: @Composable RowScope.() -> Unit = {
    Text(text = "~~我就是底线~~")
  }

  /**
   * BoxScope receiver, so it can only be passed where box content is expected; it uses the content
   * text style.
   */
  internal val reportLabel: @Composable BoxScope.() -> Unit = {
    Text(
      text = "举报",
      style = AppThemeHolder.textStyle.content
    )
  }

  /**
   * LazyItemScope receiver makes this usable as a lazy list item; the Column places V(50), the
   * centred footer row, then V(150) top to bottom and start-aligned.
   */
  internal val noMoreFooterItem: @Composable LazyItemScope.() -> Unit = {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      content = {
        V(50)
        CenterRow(
          modifier = Modifier.fillMaxWidth(),
          content = noMoreFooterRow,
        )
        V(150)
      },
    )
  }

  /**
   * Shows the user_info_heart drawable with 13 passed to ImgRes, then H(2), then text in the tag
   * style with surfaceColor applied.
   */
  internal val dateIntentMatchRow: @Composable RowScope.() -> Unit = {
    ImgRes(KmpRes.drawable.user_info_heart, 13)
    H(2)
    Text(
      text = "约会意向一致",
      style = AppThemeHolder.textStyle.tag.surfaceColor()
    )
  }
}
