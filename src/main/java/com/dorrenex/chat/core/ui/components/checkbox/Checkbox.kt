/*
 * Draws a checkbox as one of two drawables, chosen by checked, tinted with color when checked and
 * with txtGray otherwise. A tap reports the opposite value with no ripple and changes nothing
 * itself, so the caller must pass the new value back in as checked.
 */
package com.dorrenex.chat.core.ui.components.checkbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.res.KmpRes
import io.modifier.core.ui.ext.noRippleClickable
import org.jetbrains.compose.resources.painterResource

/**
 * 复选框：圆形，选中时以 [color] 着色打勾；点一下把相反的状态交给 [onChange]。
 */
@Composable
fun WeCheckbox(
    checked: Boolean,
    color: Color = AppThemeHolder.colors.appColor,
    onChange: (Boolean) -> Unit,
) {
    // The image is 18dp, and its content description follows the state so screen readers announce
    // it.
    Image(
        painter = painterResource(if (checked) KmpRes.drawable.ic_checkbox_checked else KmpRes.drawable.ic_checkbox_normal),
        contentDescription = if (checked) "已选中" else "未选中",
        modifier = Modifier
            .size(18.dp)
            .noRippleClickable { onChange(!checked) },
        colorFilter = ColorFilter.tint(if (checked) color else AppThemeHolder.colors.txtGray),
    )
}
