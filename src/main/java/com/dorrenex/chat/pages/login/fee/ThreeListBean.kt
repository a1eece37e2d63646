package com.dorrenex.chat.pages.login.fee

import com.dorrenex.chat.shared.beans.config.NameIndexBean
import org.jetbrains.compose.resources.DrawableResource

/**
 * As a data class, equality and copy cover both b and iconRes.
 */
data class ThreeListBean(
    val b: NameIndexBean,
    val iconRes: DrawableResource
)
