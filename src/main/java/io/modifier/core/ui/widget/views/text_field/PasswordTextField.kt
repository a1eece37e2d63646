/*
 * Builds a password input on top of GoodTextField, adding a tappable show/hide icon and choosing
 * how the text is masked. Visibility is hoisted: the caller holds isPasswordShown and must pass
 * the value from onPasswordIsShowChange back in, or neither the icon nor the masking changes. That
 * one flag drives two things side by side, the trailing icon through passwordTrailing and the
 * default transformation. All other parameters are forwarded to GoodTextField.
 */
package io.modifier.core.ui.widget.views.text_field

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import io.modifier.core.ui.widget.views.util.color333

/**
 * PasswordTextField
 *
 * 特性：
 * 1) 支持切换明/密码显示；
 * 2) 支持自定义显示/隐藏图标；
 * 3) 可自定义遮罩字符；
 * 4) 若未显式提供 transformation，则按 maskChar 构造默认 PasswordVisualTransformation
 *    并保持显示/隐藏与自定义字符/标准掩码策略一致。
 */
@Composable
fun PasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    isPasswordShown: Boolean,
    onPasswordIsShowChange: (Boolean) -> Unit,
    showPainter: Painter,
    hidePainter: Painter,
    modifier: Modifier = Modifier,
    hint: HintComposeWithTextField? = null,
    maxLines: Int = 1,
    fontSize: TextUnit = 16.sp,
    textColor: Color = color333,
    maxLength: Int = Int.MAX_VALUE,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    prefix: @Composable (RowScope.() -> Unit)? = null,
    passwordTrailing: PasswordTrailingWithTextField? = object : PasswordTrailingWithTextField {
        // These properties are getters over the function's own parameters, so they always return
        // the painters passed to the current call.
        override val mShowPainter: Painter get() = showPainter
        override val mHidePainter: Painter get() = hidePainter

        @Composable
        override fun RowScope.Trailing(
            isPasswordShown: Boolean,
            onPasswordIsShowChange: (Boolean) -> Unit
        ) {
            // The icon follows the current state: showPainter while the text is readable,
            // hidePainter while it is masked.
            val painter = if (isPasswordShown) showPainter else hidePainter
            // Clipping to a circle before clickable keeps the press indication inside the round
            // 22dp icon, and a tap hands the inverted state to the caller.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .size(22.dp)
                    .clip(CircleShape)
                    .clickable { onPasswordIsShowChange(!isPasswordShown) }
            )
        }
    },
    background: BackgroundComposeWithTextField = BackgroundComposeWithTextField.DEFAULT,
    cornerRadius: Dp = 16.dp,
    isSingleLine: Boolean = true,
    readOnly: Boolean = false,
    style: TextStyle = LocalTextStyle.current,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    maskChar: Char = '•',
    // 根据 maskChar 与显示状态选择：
    // - 显示明文：VisualTransformation.None
    // - 隐藏：  使用 PasswordVisualTransformation(maskChar)
    //           若 maskChar 正好是 PasswordVisualTransformationWithTextField.mask（即默认‘•’），直接复用单例避免重复装配。
    transformation: VisualTransformation = remember(isPasswordShown, maskChar) {
        // Because remember is keyed on isPasswordShown and maskChar, the choice is recomputed only
        // when one of them changes. A caller-supplied transformation replaces this whole block,
        // and toggling then switches only the icon. For example, with maskChar '*' and value
        // "abc", the hidden state renders "***" and the shown state renders "abc".
        if (!isPasswordShown) {
            if (maskChar == PasswordVisualTransformationWithTextField.mask) {
                PasswordVisualTransformationWithTextField
            } else {
                PasswordVisualTransformation(maskChar)
            }
        } else {
            VisualTransformation.None
        }
    },
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    brush: Brush = SolidColor(MaterialTheme.colorScheme.primary),
) {
    // This wrapper passes a non-null slot even when passwordTrailing is null, in which case the
    // lambda draws nothing. run makes the interface the dispatch receiver, so its RowScope member
    // extension Trailing can be called with this lambda's RowScope.
    val trailingContent: (@Composable RowScope.() -> Unit) = {
        passwordTrailing?.run { Trailing(isPasswordShown, onPasswordIsShowChange) }
    }
    // isSingleLine, options and actions are renamed here to GoodTextField's singleLine,
    // keyboardOptions and keyboardActions.
    GoodTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        hint = hint,
        maxLines = maxLines,
        fontSize = fontSize,
        textColor = textColor,
        maxLength = maxLength,
        verticalAlignment = verticalAlignment,
        prefix = prefix,
        trailing = trailingContent,
        background = background,
        cornerRadius = cornerRadius,
        singleLine = isSingleLine,
        readOnly = readOnly,
        style = style,
        keyboardOptions = options,
        keyboardActions = actions,
        transformation = transformation,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        brush = brush
    )
}
