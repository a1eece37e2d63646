package com.dorrenex.chat.basic.compose.widget.comm

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 按钮
 * */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-2062396769`: @Composable () -> Unit = {
    SpaceColumn {
        AppBtn(
            "AppBtn",
            Modifier.width(180.dp),
            onClick = {}
        )
        // Same button with filled = false; the shared 180.dp width keeps both the same size for
        // comparison.
        AppBtn(
            "AppBtn",
            Modifier.width(180.dp),
            filled = false,
            onClick = {}
        )
    }
}
