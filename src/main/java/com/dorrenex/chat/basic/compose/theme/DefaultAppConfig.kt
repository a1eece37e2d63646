/*
 * Uses AppConfig as it stands, with no member overridden.
 */
package com.dorrenex.chat.basic.compose.theme

object DefaultAppConfig : AppConfig
