package com.dorrenex.chat.pages.login.fee

import com.dorrenex.chat.shared.beans.config.NameIndexBean
import org.jetbrains.compose.resources.DrawableResource

/**
 * As a data class, equality and copy cover both option and iconRes.
 */
data class ThreeListBean(
    val option: NameIndexBean,
    val iconRes: DrawableResource
)
