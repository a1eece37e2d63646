package com.dorrenex.chat.basic.compose.mediaPreview.img

import android.content.Context
import io.modifier.kmp.chat.pb.PbGender
import kotlinx.serialization.Serializable

/**
 * One photo of the preview pager: the image shown, a thumbnail that may stand in while it loads,
 * and the gender of its owner, which picks the face mask style.
 */
@Serializable
data class Photo(
    val originalUrl: String,
    val thumbnailUrl: String? = null,
    val ownerGender: PbGender? = null,
)

/** The height of the status bar in pixels, the margin kept from the top of the screen. */
fun getTopMargin(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}
