/*
 * Holds composable lambdas that show one WeTextarea sample, and textareaSpaceColumn places
 * textareaColumnContent inside a SpaceColumn.
 */
@file:Suppress("unused")

package com.dorrenex.chat.core.ui.components.input

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.dorrenex.chat.basic.compose.widget.comm.SpaceColumn

object ComposableSingletonsTextarea {
  /**
   * Each change is only printed. The shown text stays at its literal value because content is a
   * local val.
   */
  internal val textareaColumnContent: @Composable ColumnScope.() -> Unit = {
    val content = "123"
    val maxLines = 10
    WeTextarea(content = content, label = "label", placeholder = "placeholder", maxLines = maxLines, onContentChange = { content -> println(content) } )
  }


  internal val textareaSpaceColumn: @Composable () -> Unit = {
    SpaceColumn(content = textareaColumnContent)
  }

}
