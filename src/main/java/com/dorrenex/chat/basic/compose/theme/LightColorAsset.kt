package com.dorrenex.chat.basic.compose.theme

// Uses the default colors and brush declared in ColorAsset.
object LightColorAsset : ColorAsset
