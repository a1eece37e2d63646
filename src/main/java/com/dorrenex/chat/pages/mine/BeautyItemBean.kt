/*
 * Holds one settings row's display data; only iconRes, title and titleColor are required, the rest
 * default to enabled, no description, empty subtitle and no click handler.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.DrawableResource

data class BeautyItemBean(
    val iconRes: DrawableResource,
    val title: String,
    val titleColor: Color,  //标题颜色
    val enable: Boolean = true,  //是否使能
    val des: String? = null,
    val desColor: Color? = null,  //描述颜色
    val subTitle: String = "",
    val onClick: (() -> Unit)? = null,
)
