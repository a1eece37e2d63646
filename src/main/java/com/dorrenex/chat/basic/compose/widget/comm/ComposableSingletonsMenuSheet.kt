/*
 * Builds one MenuSheet with the header "Mute this chat for..." and four MenuSheetItem entries.
 * Each entry passes 0 as its first argument and a no-op onClick. The items differ only in text and
 * textColor, and the third leaves textColor out, so it uses that parameter's default.
 */
package com.dorrenex.chat.basic.compose.widget.comm

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Suppress("ktlint:standard:property-naming")
internal val `lambda$316814351`: @Composable () -> Unit = {
    MenuSheet(
        menuSheetItems = listOf(
            MenuSheetItem(
                0,
                text = "Nickname",
                textColor = Color.Yellow,
                onClick = {}
            ),
            MenuSheetItem(
                0,
                text = "Nickname",
                textColor = Color.Blue,
                onClick = {}
            ),
            MenuSheetItem(
                0,
                text = "Nickname",
                onClick = {}
            ),
            MenuSheetItem(
                0,
                text = "Delete",
                textColor = Color.Gray,
                onClick = {}
            )
        ),
        header = "Mute this chat for..."
    )
}
