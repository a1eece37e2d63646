package io.modifier.core.ui.widget.views.text_field

import androidx.compose.ui.text.input.PasswordVisualTransformation

/**
 * 默认密码遮罩（PasswordVisualTransformation 使用默认掩码字符）。
 */
val PasswordVisualTransformationWithTextField = PasswordVisualTransformation()
