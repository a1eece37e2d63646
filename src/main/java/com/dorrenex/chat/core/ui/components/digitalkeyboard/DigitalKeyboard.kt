/*
 * Slides a numeric pad in from below the bottom edge while visible is true, and out again when it
 * is false. The pad keeps no text of its own. Each key builds the next string from value and hands
 * it to onChange, so the caller must store the string and pass it back as value. Key width is
 * computed from the available width, and the digit grid and the action column share one row.
 */
package com.dorrenex.chat.core.ui.components.digitalkeyboard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 数字键盘：从底部滑出，左边 1-9、0 和小数点（[allowDecimal] 为 false 时小数点键不可点），右边回退和确定键。
 * 每次按键把新的文本交给 [onChange]：小数点只能有一个，开头的小数点补成 "0."；文本为空时确定键不可点。
 */
@Composable
fun WeDigitalKeyboard(
    visible: Boolean,
    value: String,
    allowDecimal: Boolean = true,
    options: DigitalKeyboardConfirmOptions = DigitalKeyboardConfirmOptions(),
    onHide: () -> Unit,
    onConfirm: () -> Unit,
    onChange: (String) -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .navigationBarsPadding()
                .padding(8.dp)
        ) {
            // Tapping the arrow only calls onHide. Changing visible is left to the caller.
            Icon(
                Icons.Filled.KeyboardArrowDown,
                contentDescription = "收起",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable { onHide() },
                tint = MaterialTheme.colorScheme.onPrimary
            )
            // Example: a 360dp width gives (360 - 24) / 4 = 84dp per key.
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                // Four key columns with three 8dp gaps between them.
                val keySize = (maxWidth - 24.dp) / 4
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    DigitalGrid(keySize = keySize.value, decimal = allowDecimal) { key ->
                        when {
                            // Digits are appended as typed, so leading zeros such as "007" are
                            // kept.
                            key != "." -> onChange(value + key)
                            // A second decimal point, or any point while decimals are off, is
                            // ignored.
                            !allowDecimal || value.contains(".") -> Unit
                            // A point typed first becomes "0.", so the text never starts with ".".
                            value.isEmpty() -> onChange("0.")
                            else -> onChange("$value.")
                        }
                    }
                    // Back removes the last character and does nothing when the text is empty.
                    ActionBar(
                        width = keySize,
                        confirmButtonOptions = options,
                        confirmDisabled = value.isEmpty(),
                        onBack = { if (value.isNotEmpty()) onChange(value.dropLast(1)) },
                        onConfirm = onConfirm,
                    )
                }
            }
        }
    }
}
