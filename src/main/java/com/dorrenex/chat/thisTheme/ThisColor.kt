/*
 * Provides a singleton ColorAsset that declares no members of its own.
 */
package com.dorrenex.chat.thisTheme

import com.dorrenex.chat.basic.compose.theme.ColorAsset

object ThisColor : ColorAsset
