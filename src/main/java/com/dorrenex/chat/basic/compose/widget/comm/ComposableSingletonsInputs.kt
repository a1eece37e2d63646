/*
 * Stacks two text inputs, BasicInputBox and InputWithBorder, in a white Column aligned to the top
 * start. Both receive a constant empty value and an onValueChange that ignores its argument, so
 * nothing typed is stored by this code.
 */
package com.dorrenex.chat.basic.compose.widget.comm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 输入框
 * */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-1790751776`: @Composable () -> Unit = {
    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only this input gets an explicit modifier: full width and 50.dp high. InputWithBorder
        // below is left to its own sizing.
        BasicInputBox(
            value = "",
            onValueChange = {},
            modifier = Modifier.fillMaxWidth().height(50.dp),
            hint = "请输入"
        )
        V(15)
        InputWithBorder(
            value = "",
            onValueChange = { },
            hint = "请输入"
        )
    }
}
