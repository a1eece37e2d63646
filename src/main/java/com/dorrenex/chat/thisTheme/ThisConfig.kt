/*
 * Provides a singleton AppConfig that declares no members of its own.
 */
package com.dorrenex.chat.thisTheme

import com.dorrenex.chat.basic.compose.theme.AppConfig

object ThisConfig : AppConfig
