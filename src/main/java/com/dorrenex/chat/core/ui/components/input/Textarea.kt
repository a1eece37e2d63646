/*
 * Renders a controlled multi-line input: the caller owns the text and gets every edit through
 * onChange with the length cap already applied. A Column holds a Box, where a gray placeholder
 * sits beneath a BasicTextField, and, only when a cap is set, a counter line below it. Nothing is
 * stored here, so the field shows whatever value the caller passes back.
 */
package com.dorrenex.chat.core.ui.components.input

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 多行文本域：灰底（[backgroundColor]）圆角，空时显示 [hint]；输入超过 [maxLength] 个字符的部分被截掉，设了上限时右下角显示字数。
 */
@Composable
fun WeTextarea(
    value: String,
    modifier: Modifier = Modifier,
    hint: String = "",
    shape: Shape = RoundedCornerShape(8.dp),
    keyboardType: KeyboardType = KeyboardType.Text,
    maxLength: Int = Int.MAX_VALUE,
    backgroundColor: Color = Color(0xFFF6F6F6),
    onChange: (String) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = backgroundColor, shape = shape)
            .padding(12.dp)
    ) {
        Box(Modifier.fillMaxWidth().heightIn(min = 96.dp)) {
            // The hint is drawn under the field, not as its decoration, and shares its top-left
            // corner; it disappears as soon as the value holds one character.
            if (value.isEmpty()) {
                Text(text = hint, fontSize = 14.sp, color = Color.Gray)
            }
            // Pasting 10 characters into an empty field with maxLength 6 hands onChange the first
            // 6; if the caller does not store the value, the field keeps showing the old text.
            BasicTextField(
                value = value,
                onValueChange = { onChange(it.take(maxLength)) },
                modifier = Modifier.fillMaxWidth().heightIn(min = 96.dp),
                textStyle = TextStyle(fontSize = 14.sp, color = Color.Black),
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
            )
        }
        // Int.MAX_VALUE is the no-cap marker, so passing it explicitly also hides the counter;
        // with maxLength 200 and 37 characters it reads 37/200.
        if (maxLength != Int.MAX_VALUE) {
            Text(
                text = "${value.length}/$maxLength",
                modifier = Modifier.align(Alignment.End),
                fontSize = 12.sp,
                color = Color.Gray,
            )
        }
    }
}
