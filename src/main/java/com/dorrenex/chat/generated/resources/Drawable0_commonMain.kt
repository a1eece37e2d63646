package com.dorrenex.chat.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every path below is this prefix followed by "drawable/<name>.<ext>"; the trailing slash is
 * required because the prefix is joined to the rest of the path with no separator.
 */
private const val MD: String = "composeResources/com.dorrenex.chat.generated.resources/"

internal val Res.drawable.icon_app_logo: DrawableResource by 
    lazy { DrawableResource("drawable:icon_app_logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_app_logo.png", -1, -1),
      )) }
