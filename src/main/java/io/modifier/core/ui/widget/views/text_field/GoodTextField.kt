/*
 * Wraps BasicTextField with a decoration. textColor and fontSize are merged over style and win
 * over its own values, and input longer than maxLength never reaches the caller. The field sits in
 * a row made of an optional prefix, the text area with its hint, and an optional trailing slot.
 * The row is clipped to cornerRadius before the background is applied, so the background takes the
 * rounded shape; with a null background only the clip and the horizontal padding remain. Keyboard,
 * transformation, layout-callback and interaction options pass straight through.
 */
package io.modifier.core.ui.widget.views.text_field

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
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
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.modifier.core.ui.widget.views.util.color333

/**
 * A text field with a hint while empty, optional [prefix] and [trailing] slots beside the text,
 * and a [background] clipped to [cornerRadius]. Edits longer than [maxLength] are dropped.
 */
@Composable
fun GoodTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: HintComposeWithTextField? = null,
    maxLines: Int = Int.MAX_VALUE,
    fontSize: TextUnit = 15.sp,
    textColor: Color = color333,
    maxLength: Int = Int.MAX_VALUE,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    prefix: (@Composable RowScope.() -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null,
    background: BackgroundComposeWithTextField? = BackgroundComposeWithTextField.DEFAULT,
    cornerRadius: Dp = 0.dp,
    horizontalPadding: Dp = 16.dp,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    readOnly: Boolean = false,
    style: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    transformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    brush: Brush = SolidColor(MaterialTheme.colorScheme.primary),
) {
    // The length check is on the whole new string, so an edit that would pass maxLength is dropped
    // rather than cut. For example, with maxLength 5 and value "abcd", pasting "ef" gives
    // "abcdef", and the value stays "abcd".
    BasicTextField(
        value = value,
        onValueChange = { if (it.length <= maxLength) onValueChange(it) },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = style.merge(TextStyle(color = textColor, fontSize = fontSize)),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = transformation,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        cursorBrush = brush,
        decorationBox = { innerTextField ->
            val shaped = Modifier.clip(RoundedCornerShape(cornerRadius))
            Row(
                modifier = (background?.setBackground(shaped) ?: shaped).padding(horizontal = horizontalPadding),
                verticalAlignment = verticalAlignment,
            ) {
                // Both slots run in the Row's scope, so they may use weight or alignment
                // themselves; a null slot adds nothing.
                prefix?.invoke(this)
                // weight(1f) gives the text box whatever width the prefix and trailing slots
                // leave.
                Box(Modifier.weight(1f)) {
                    // The hint is placed first in the same box, so the inner field is drawn over
                    // it. It shows only while value is empty and is handed fontSize.
                    if (value.isEmpty()) hint?.Hint(fontSize)
                    innerTextField()
                }
                trailing?.invoke(this)
            }
        },
    )
}
