/*
 * One menu sheet row: icon, title, height, optional tint and click handler.
 */
package com.dorrenex.chat.basic.compose.widget.comm

import androidx.compose.ui.graphics.Color

data class MenuSheetItem(
    val icon: Int,
    val title: String,
    val height: Number = 56,
    val tintColor: Color? = null,
    val onClick: () -> Unit
) {
    companion object {
        /**
         * Builds a divider row with icon 0, a no-op click and only the height chosen.
         */
        fun genDivider(height: Number = 10) =
            MenuSheetItem(0, "", height, onClick = {})
    }
}
