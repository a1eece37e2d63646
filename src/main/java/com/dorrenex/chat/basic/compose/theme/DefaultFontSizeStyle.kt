/*
 * Uses FontSizeStyle as it stands, with no member overridden.
 */
package com.dorrenex.chat.basic.compose.theme

import io.modifier.core.ui.theme.FontSizeStyle

object DefaultFontSizeStyle : FontSizeStyle
