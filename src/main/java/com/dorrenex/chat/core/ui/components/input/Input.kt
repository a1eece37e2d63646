/*
 * Draws a single-line form field as a 52dp-tall grey row with rounded ends, holding an optional
 * fixed-width label, an optional icon, then either an editable text field or plain text, then
 * optional trailing content. The caller owns the text: the field shows the value passed in and
 * only reports edits through onValueChange, so the screen changes only when the caller passes the
 * new string back. A password keyboard type turns on masking. The chosen text alignment also
 * places the field and placeholder inside their box.
 */
package com.dorrenex.chat.core.ui.components.input

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.core.utils.clickableWithoutRipple

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * 通用输入组件
 * 具有圆角背景，适用于各种form输入场景
 *
 * @param value 输入值
 * @param modifier 修饰符
 * @param icon 可选的Resources图标
 * @param prefix 前缀文本
 * @param placeholder 占位符文本
 * @param trailing 尾部内容
 * @param enabled 为false时仅展示文本
 * @param readOnly 是否只读
 * @param prefixWidth 前缀文本固定宽度
 * @param textAlign 文本对齐方式
 * @param keyboardType 键盘类型
 * @param keyboardOptions 键盘选项
 * @param keyboardActions 键盘操作
 * @param onClick 点击事件回调
 * @param onValueChange 值变化回调
 */
@Composable
fun WeInput(
    value: String?,
    modifier: Modifier = Modifier,
    icon: DrawableResource? = null,
    prefix: String? = null,
    placeholder: String? = null,
    trailing: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    prefixWidth: Dp = 68.dp,
    textAlign: TextAlign = TextAlign.Unspecified,
    keyboardType: KeyboardType = KeyboardType.Text,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(keyboardType = keyboardType),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onClick: (() -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
) {
    // A null value is treated as empty, so both the field and the placeholder check see an empty
    // string.
    val currentValue = value ?: ""

    // The 26dp corner radius is half of the 52dp height, which makes both ends fully round.
    Row(
        modifier = modifier
            .height(52.dp)
            .background(
                color = Color(0xFFF6F6F6),
                shape = RoundedCornerShape(26.dp)
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧前缀文本
        if (!prefix.isNullOrEmpty()) {
            // The label takes the fixed prefixWidth (68dp by default), so the field starts at the
            // same offset whatever the label length.
            Text(
                text = prefix,
                modifier = Modifier.width(prefixWidth),
                fontSize = 16.sp,
                color = MaterialTheme.colorScheme.onPrimary
            )
            // This gap exists only together with the label, so a null or empty prefix leaves no
            // space behind.
            Spacer(modifier = Modifier.width(12.dp))
        }

        // 左侧可选图标
        icon?.let { resource ->
            Image(
                painter = painterResource(resource),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                contentScale = ContentScale.Inside
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

        // When disabled, no text field is composed, so there is no focus, cursor or keyboard.
        // readOnly instead keeps the field but blocks edits.
        if (enabled) {
            // 输入框（带点击回调）
            BasicTextField(
                value = currentValue,
                onValueChange = { onValueChange?.invoke(it) },
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp),
                readOnly = readOnly,
                textStyle = TextStyle(
                    fontSize = 14.sp,
                    color = Color.Black,
                    textAlign = textAlign
                ),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                visualTransformation = if (keyboardOptions.keyboardType == KeyboardType.Password) {
                    // Masking is decided from keyboardOptions, not from the keyboardType
                    // parameter. A caller who passes its own keyboardOptions without the Password
                    // type gets unmasked text.
                    PasswordVisualTransformation()
                } else {
                    VisualTransformation.None
                },
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .then(
                                if (onClick != null) {
                                    // fillMaxSize makes the whole decoration box the click area,
                                    // and the click shows no ripple.
                                    Modifier.clickableWithoutRipple(onClick = { onClick() })
                                } else {
                                    Modifier
                                }
                            ),
                        contentAlignment = when (textAlign) {
                            // Only Center and Right get their own alignment. Left, Start, End,
                            // Justify and Unspecified all fall through to CenterStart.
                            TextAlign.Center -> Alignment.Center
                            TextAlign.Right -> Alignment.CenterEnd
                            else -> Alignment.CenterStart
                        }
                    ) {
                        // The placeholder is drawn after the inner field in the same Box, so it
                        // sits on top of the field at the same alignment.
                        innerTextField()
                        // 占位符文本
                        if (currentValue.isEmpty() && !placeholder.isNullOrEmpty()) {
                            // This Text sets no textAlign of its own; the Box's contentAlignment
                            // is what positions it.
                            Text(
                                text = placeholder,
                                fontSize = 14.sp,
                                color = Color(0xFFBFBFBF)
                            )
                        }
                    }
                }
            )
        } else {
            // 仅文本展示
            val text = if (currentValue.isNotBlank()) currentValue else (placeholder ?: "")
            // This branch tests isNotBlank, while the editable branch tests isEmpty. For a value
            // of two spaces, the placeholder shows here, but the editable field keeps the spaces
            // and hides the placeholder.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                fontSize = 14.sp,
                color = Color.Black,
                textAlign = textAlign,
            )
        }

        // 尾部自定义内容
        trailing?.let {
            // Trailing content comes after the weight(1f) middle part, so it keeps its natural
            // width and the field shrinks to make room.
            Spacer(modifier = Modifier.width(8.dp))
            it()
        }
    }
}

@Preview
@Composable
private fun InputPreview() {
    // The preview applies only the theme and draws no input.
    AppTheme {

    }
}
