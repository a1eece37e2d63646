/*
 * Builds text inputs on BasicTextField. BasicInputBox is the bare field: it filters edits by
 * length and overlays a hint while the value is empty. InputWithBorder wraps it in a Box whose
 * modifier chain sets the height, an outer margin, a 1.dp border and inner padding, then passes
 * its own settings through with gap forced to 0.dp. Both are stateless, so the caller holds value
 * and must feed each accepted onValueChange result back in for the text to change.
 */
package com.dorrenex.chat.basic.compose.widget.comm

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.AppTheme

/****************************************
 * 可以设置的地方
 * hint、最大长度、行数、光标颜色、键盘选项
 */
@Composable
fun BasicInputBox(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = "",
    maxLength: Int = Int.MAX_VALUE,
    maxLines:Int=1,//如果需要输入很多行内容使用这个参数
    singleLine:Boolean=true,
    gap: Dp = AppThemeHolder.config.gap,
    color: Color = AppThemeHolder.colors.appColor,
    options: KeyboardOptions = KeyboardOptions.Default
) {
    // Text style comes from the theme. The hint below uses its own 14.sp size and gray color
    // instead of this style.
    val style = AppThemeHolder.textStyle.content
    BasicTextField(
        value = value,
        onValueChange = {
            if (it.length <= maxLength) {
                // An edit that would make the text longer than maxLength is dropped whole rather
                // than truncated. For example, pasting 12 characters into an empty field with
                // maxLength 10 leaves the value unchanged.
                onValueChange(it)
            }
        },
        modifier = modifier,
        textStyle = style,
        keyboardOptions =options,
        singleLine =singleLine,
        maxLines =maxLines,
        cursorBrush = SolidColor(color),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.padding(horizontal = gap),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The hint and the inner field share this Box, so the hint sits at the start of
                // the empty field where the cursor is.
                Box(contentAlignment = Alignment.CenterStart) {
                    if (value.isEmpty()) {
                        Text(
                            text = hint,
                            color = AppThemeHolder.colors.txtGray,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                    // BasicTextField expects innerTextField to be called once in the decoration
                    // box. Calling it after the hint draws the typed text on top.
                    innerTextField()
                }
            }
        }
    )


}
/****************************************
 * 带有边框的输入框
 * height:输入框的高度
 * verticalPadding:textfield的垂直内边距
 * hint
 * shape:边框的圆角
 * color:边框的颜色
 */
@Composable
fun InputWithBorder(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    height: Int = 50,//如果高度为0，代表他可以根据内容自行变化
    verticalPadding: Dp =0.dp,//垂直中间距,
    horizontalPadding:Dp= AppThemeHolder.config.gap,
    shape: RoundedCornerShape =AppThemeHolder.config.round,
    hint: String = "",
    maxLength: Int = Int.MAX_VALUE,
    maxLines:Int=1,
    singleLine:Boolean=true,
    color: Color = AppThemeHolder.colors.dividerColor,
    options: KeyboardOptions = KeyboardOptions.Default,
    keyboardType: KeyboardType=KeyboardType.Text,

    ) {
    // A positive height fixes the box height, so 50 gives 50.dp. A negative height adds neither
    // this constraint nor the intrinsic one below.
    val heightModifier = if (height > 0) {
        modifier.height(height.dp)
    } else modifier

    // With height 0 the box sizes to its content's minimum intrinsic height. defaultMinSize then
    // receives 0.dp, so it sets no real floor.
    val intrinsicHeightModifier = if (height == 0){
        heightModifier.height(IntrinsicSize.Min).defaultMinSize(minHeight = height.dp)
    }else heightModifier
    // Padding added before the border lies outside it and acts as a margin around the framed box.
    val margin = if (horizontalPadding>0.dp){
        intrinsicHeightModifier.padding(horizontal = horizontalPadding)

    } else intrinsicHeightModifier

    // Modifier order matters here. The border is drawn around the area left after the margin, and
    // the padding after it insets the text field inside the border by smallGap horizontally and
    // verticalPadding vertically.
    val contentPadding=margin.border(
        width = 1.dp, // 设置边框宽度
        color = color, // 设置边框颜色
        shape = shape // 设置边框形状
    ).padding(
        horizontal = AppThemeHolder.config.smallGap,
        vertical = verticalPadding
    )
    Box(
        modifier = contentPadding,
        contentAlignment = Alignment.TopStart

    ) {


        // gap is 0.dp because the outer padding already insets the field. keyboardType replaces
        // whatever keyboard type options carried.
        BasicInputBox(
            value,
            onValueChange,
            modifier = Modifier.fillMaxSize(),
            hint,
            maxLength,
            maxLines,
            singleLine,
            gap=0.dp,
            options = options.copy(keyboardType=keyboardType),
        )

    }
}

@Preview
@Composable
private fun PreviewInput() {
    AppTheme {
    }
}

/**
 * Delegates to PreviewInput, so it renders the same content as that preview.
 */
@Preview
@Composable
private fun PreviewLightInput() {
    PreviewInput()
}

/**
 * Also delegates to PreviewInput unchanged, so it shows the same content as the light preview.
 */
@Preview
@Composable
private fun PreviewDarkInput() {
    PreviewInput()
}
