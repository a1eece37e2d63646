/*
 * Compose text inputs that lay out an optional label, a placeholder, the editable field, an
 * optional remaining-character counter and an underline whose color animates with focus. Both
 * WeInput overloads, one for String and one for TextFieldValue, hand layout to WeInputLayout and
 * pass it a lambda that builds the field from the modifier and text style the layout supplies. The
 * layout learns about focus only through that modifier, so the field must apply it for the
 * underline to react. Edits whose text would exceed maxLength are ignored whole, not truncated, so
 * the caller's state only receives accepted values.
 */
package io.modifier.core.ui.widget.views.text_field

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

@Composable
fun WeInput(
    value: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    placeholder: String = "",
    maxLength: Int? = null,
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    showIndicator: Boolean = true,
    focusedColor: Color = MaterialTheme.colorScheme.primary,
    unfocusedColor: Color = MaterialTheme.colorScheme.outline,
    imeAction: ImeAction = ImeAction.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
) {
    // The length passed is that of the committed value, so the placeholder and counter follow the
    // caller's state rather than a pending edit.
    WeInputLayout(
        length = value.length,
        modifier = modifier,
        label = label,
        placeholder = placeholder,
        maxLength = maxLength,
        singleLine = singleLine,
        showIndicator = showIndicator,
        focusedColor = focusedColor,
        unfocusedColor = unfocusedColor,
    ) { fieldModifier, style ->
        // Edits longer than maxLength are dropped
        val onChange = remember(maxLength, onValueChange) {
            { incoming: String ->
                if (maxLength == null || incoming.length <= maxLength) {
                    // Example: with maxLength 5 and value "abcd", pasting "ef" yields "abcdef" of
                    // length 6, which is dropped entirely, so the field stays "abcd" instead of
                    // becoming "abcde".
                    onValueChange(incoming)
                }
            }
        }
        // maxLines is forced to 1 when singleLine is set so the two settings cannot disagree; null
        // background and zero horizontal padding leave all framing to the surrounding layout.
        GoodTextField(
            value = value,
            onValueChange = onChange,
            modifier = fieldModifier,
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else maxLines,
            fontSize = style.fontSize,
            textColor = style.color,
            background = null,
            horizontalPadding = 0.dp,
            enabled = enabled,
            style = style,
            keyboardOptions = KeyboardOptions(imeAction = imeAction),
            keyboardActions = actions,
        )
    }
}

/**
 * Same layout and length rule as the String overload, but selection and composition travel with
 * the value; only the text length is checked against maxLength.
 */
@Composable
fun WeInput(
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    placeholder: String = "",
    maxLength: Int? = null,
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    showIndicator: Boolean = true,
    focusedColor: Color = MaterialTheme.colorScheme.primary,
    unfocusedColor: Color = MaterialTheme.colorScheme.outline,
    imeAction: ImeAction = ImeAction.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (TextFieldValue) -> Unit,
) {
    WeInputLayout(
        length = value.text.length,
        modifier = modifier,
        label = label,
        placeholder = placeholder,
        maxLength = maxLength,
        singleLine = singleLine,
        showIndicator = showIndicator,
        focusedColor = focusedColor,
        unfocusedColor = unfocusedColor,
    ) { fieldModifier, style ->
        // Edits longer than maxLength are dropped
        val onChange = remember(maxLength, onValueChange) {
            { incoming: TextFieldValue ->
                if (maxLength == null || incoming.text.length <= maxLength) {
                    // A rejected edit discards its selection change too, so the cursor stays where
                    // it was before the rejected input.
                    onValueChange(incoming)
                }
            }
        }
        // Unlike the String overload, maxLines is passed through unchanged, and the cursor uses
        // the theme primary color rather than focusedColor.
        BasicTextField(
            value = value,
            onValueChange = onChange,
            modifier = fieldModifier,
            enabled = enabled,
            textStyle = style,
            singleLine = singleLine,
            maxLines = maxLines,
            keyboardOptions = KeyboardOptions(imeAction = imeAction),
            keyboardActions = actions,
            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        )
    }
}

@Composable
private fun WeInputLayout(
    length: Int,
    modifier: Modifier,
    label: String?,
    placeholder: String,
    maxLength: Int?,
    singleLine: Boolean,
    showIndicator: Boolean,
    focusedColor: Color,
    unfocusedColor: Color,
    content: @Composable (Modifier, TextStyle) -> Unit,
) {
    // Written only by the onFocusChanged modifier handed to content; if the field does not apply
    // that modifier, this stays false and the underline never shows focusedColor.
    var focused by remember { mutableStateOf(false) }
    val colorScheme = MaterialTheme.colorScheme
    // One style is shared by the label, the placeholder (recolored) and the field, so all three
    // line up in size.
    val textStyle = MaterialTheme.typography.titleLarge.copy(color = colorScheme.onSurface)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty label is treated like null, so no Text and no extra spacing is emitted.
            label?.takeIf { it.isNotEmpty() }?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(end = 12.dp),
                    style = textStyle,
                )
            }

            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Drawn before the field inside the same Box, so the field stacks on top of it; it
                // shows only while the value is empty.
                if (length == 0 && placeholder.isNotEmpty()) {
                    Text(
                        text = placeholder,
                        style = textStyle.copy(color = colorScheme.onSurfaceVariant),
                    )
                }
                content(
                    Modifier
                        .fillMaxWidth()
                        .onFocusChanged { focused = it.isFocused },
                    textStyle,
                )
            }

            // Only multi-line inputs with a limit show the counter, e.g. maxLength 100 and length
            // 37 shows "63". The limit filters edits only, so a longer value set by the caller
            // would go negative; coercion keeps it at 0.
            if (!singleLine && maxLength != null) {
                Text(
                    text = (maxLength - length).coerceAtLeast(0).toString(),
                    color = colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        if (showIndicator) {
            // Animates over 300 ms between the two colors each time focus flips.
            val indicatorColor by animateColorAsState(
                targetValue = if (focused) focusedColor else unfocusedColor,
                animationSpec = tween(300),
                label = "WeInput indicator",
            )
            HorizontalDivider(
                color = indicatorColor,
            )
        }
    }
}
