/*
 * Holds fixed composable lambdas that lay out sample input fields. inputSpaceColumn wraps
 * inputColumnContent in a SpaceColumn, and that content reuses passwordLabel as the trailing slot
 * of its second field.
 */
@file:Suppress("unused")

package com.dorrenex.chat.core.ui.components.input

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrenex.chat.basic.compose.widget.comm.SpaceColumn
import com.dorrenex.chat.res.KmpRes

object ComposableSingletonsInput {
  internal val passwordLabel: @Composable () -> Unit = {
    Text("忘记密码")
  }


  /**
   * Draws two WeInput fields with the same value and placeholder. The second adds an icon, a
   * prefix, the trailing label and a done action that does nothing.
   */
  internal val inputColumnContent: @Composable ColumnScope.() -> Unit = {
    WeInput(value = "哈哈", placeholder = "请输入用户名")
    WeInput(
      value = "哈哈",
      placeholder = "请输入用户名",
      icon = KmpRes.drawable.svg_code,
      prefix = "用户名",
      trailing = passwordLabel,
      keyboardActions = KeyboardActions(onDone = {})
    )
  }


  internal val inputSpaceColumn: @Composable () -> Unit = {
    SpaceColumn(content = inputColumnContent)
  }

}
