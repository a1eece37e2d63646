package com.dorrenex.chat.basic.compose.widget.comm

import androidx.compose.ui.graphics.Color

/**
 * height takes any Number, such as 44 or 12.5f; tintColor stays null unless passed.
 */
data class MenuPopItem(
    val icon: Int,
    val title: String,
    val height: Number = 44,
    val tintColor: Color? = null,
    val onClick: () -> Unit
)  {
    companion object {
        // Builds an empty, non-interactive item that acts as a spacer of the given height.
        fun genDivider(height: Number = 10): MenuPopItem {
            return MenuPopItem(
                icon = 0,
                title = "",
                height = height,
                onClick = {})
        }
    }
}
