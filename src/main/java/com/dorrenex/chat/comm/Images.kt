/*
 * Renders images and avatars in Compose from whatever a caller holds: a URL string, a drawable
 * resource, a bitmap or nothing. ImgData and Header sort their input by type and send remote
 * strings to FinalImgLoad. FinalImgLoad asks rememberFaceImageDisplay how to show the model, then
 * either draws the fallback drawable or loads the model with Sketch, adding face-crop and
 * face-mask handling when a Detected result comes back. Header draws a painted text avatar for
 * non-http strings and unknown inputs, and HeaderByPb maps a user record onto Header. Both public
 * entry points wrap their modifier in a shared-element transition only when given both scopes.
 */
package com.dorrenex.chat.comm

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp

import com.github.panpf.sketch.internal.AsyncImageContent
import com.github.panpf.sketch.request.ImageOptions
import com.github.panpf.sketch.request.placeholder
import com.github.panpf.sketch.request.error
import com.github.panpf.sketch.request.disallowAnimatedImage
import com.github.panpf.sketch.rememberAsyncImagePainter
import com.github.panpf.sketch.rememberAsyncImageState
import com.github.panpf.sketch.resize.Precision
import com.dorrenex.chat.basic.compose.mediaPreview.MediaItem
import com.dorrenex.chat.basic.compose.mediaPreview.previewMedia
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.data.feature.file.extractBlurHashFromModel
import com.dorrenex.chat.res.KmpRes

import io.modifier.core.ui.compose.sketch.BlurHashStateImage
import io.modifier.core.ui.images.face.rememberFaceCropState
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbUserInfoResp

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Shared URL loader for ImgData and Header. The result of rememberFaceImageDisplay picks one of
 * three paths. Placeholder draws only the placeholder drawable. Detected loads with fixed sizing
 * options and wraps the painter in FaceMaskPainter. Any other result loads with crossfade and a
 * blur-hash placeholder when one is available. Clicks go to onClick, or open the media preview for
 * this single URL when onClick is null.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun FinalImgLoad(
    model: String,
    blurHash: String? = extractBlurHashFromModel(model),
    placeholder: DrawableResource = KmpRes.drawable.dorrenex,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Crop,
    contentDescription: String? = null,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    clickable: Boolean = true,
    onClick: (() -> Unit)? = null,
    gender: PbGender? = null,
) {
    val imageDisplay = rememberFaceImageDisplay(model)
    // With clickable false no click handler is attached at all, so onClick is ignored too.
    val clickModifier = if (clickable) {
        modifier.clickableWithoutRipple {
            if (onClick != null) {
                onClick()
            } else {
                // Without a custom handler, a tap previews a one-item list starting at index 0,
                // passing gender along as ownerGender.
                previewMedia(
                    medias = listOf(MediaItem(url = model.toString(), ownerGender = gender)),
                    0,
                )
            }
        }
    } else {
        modifier
    }

    // Placeholder is checked before any image state is remembered, and the early return means this
    // function starts no Sketch request for the model.
    if (imageDisplay is FaceImageDisplay.Placeholder) {
        Image(
            painter = painterResource(placeholder),
            contentDescription = contentDescription ?: "FinalImg",
            modifier = clickModifier,
            alignment = alignment,
            contentScale = scale,
            alpha = alpha,
            colorFilter = colorFilter,
        )
        return
    }

    // detected stays null for every result other than Detected, and that null selects the plain
    // loading path below.
    val detected = imageDisplay as? FaceImageDisplay.Detected
    // Face crop state comes from the detected metadata when there is some; otherwise it is built
    // from the model string itself.
    val faceCropState = detected?.metadata?.let { metadata ->
        rememberFaceCropState(metadata, scale, alignment)
    } ?: rememberFaceCropState(model, scale, alignment)

    // Rebuild the image state whenever the detected face data changes.
    key(if (detected != null) model else null, detected?.metadata?.imageVersion) {
        // Options differ by path: plain loads crossfade, while face-detected loads disallow
        // animated images, accept fewer pixels and turn off resize-on-draw.
        val imgFinalState = rememberAsyncImageState(ImageOptions {
            if (detected == null) {
                crossfade()
            } else {
                disallowAnimatedImage()
                precision(Precision.LESS_PIXELS)
                resizeOnDraw(false)
            }

            // The blur hash is used only on the plain path with a non-blank hash. A detected face,
            // or a blank or null hash, falls back to the drawable for both placeholder and error.
            if (detected == null && !blurHash.isNullOrBlank()) {
                placeholder(BlurHashStateImage(blurHash))
                error(BlurHashStateImage(blurHash))
            } else {
                placeholder(placeholder)
                error(placeholder)
            }
        })
        // The painter is tied to imgFinalState, which the onSizeChanged callback below updates
        // with the measured layout size.
        val loadedPainter = com.github.panpf.sketch.rememberAsyncImagePainter(
            uri = model,
            state = imgFinalState,
            contentScale = scale,
        )
        val imagePainter: Painter = if (detected == null) {
            loadedPainter
        } else {
            // The placeholder painter doubles as the mask's fallback. remember keys on all four
            // inputs, so a new FaceMaskPainter is made only when one of them changes.
            val errorPainter = painterResource(placeholder)
            val maskStyle = faceMaskStyle(gender)
            remember(loadedPainter, detected, errorPainter, maskStyle) {
                FaceMaskPainter(
                    imagePainter = loadedPainter,
                    detected = detected,
                    fallbackPainter = errorPainter,
                    maskStyle = maskStyle,
                )
            }
        }

        // The click handler comes first, then the face-crop modifier, and each measured size is
        // handed to the image state through setSizeWithLeast.
        val finalModifier = clickModifier
            .then(faceCropState.modifier)
            .onSizeChanged { size ->
                imgFinalState.setSizeWithLeast(size)
            }

        // Alignment comes from the face crop state; on this path the alignment parameter reaches
        // the image only through rememberFaceCropState.
        com.github.panpf.sketch.internal.AsyncImageContent(
            modifier = finalModifier,
            painter = imagePainter,
            contentDescription = contentDescription ?: "FinalImg",
            alignment = faceCropState.alignment,
            contentScale = scale,
            alpha = alpha,
            colorFilter = colorFilter,
        )
    }

}

/**
 * Draws a drawable resource with an empty content description; a non-null color tints the whole
 * image via ColorFilter.tint.
 */
@Composable
fun ImgRes(
    icon: DrawableResource,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
    color: Color? = null,
) {
    Image(
        painter = painterResource(icon),
        contentDescription = "",
        modifier = modifier,
        contentScale = scale,
        colorFilter = color?.let { ColorFilter.tint(color) },
    )
}

/**
 * Sized, clickable variant: size is in dp, so the default 24 gives a 24.dp square. The click
 * handler is enabled only when onClick is non-null.
 */
@Composable
fun ImgRes(
    icon: DrawableResource,
    size: Int = 24,
    scale: ContentScale = ContentScale.Fit,
    color: Color? = null,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // The caller's modifier is applied first and the size after it, then the result is handed to
    // the other overload.
    val modifier =
        Modifier.then(modifier).size(size.dp).noRippleClickable(onClick != null) { onClick?.invoke() }
    ImgRes(icon, modifier, scale, color)
}

/**
 * General image entry point for any model. Strings go through FinalImgLoad with the app drawable
 * as placeholder and a fixed "photo" description. Drawable resources are drawn directly. Every
 * other value, null included, goes through FinalImgLoad with an empty model and its defaults.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ImgData(
    model: Any?,
    modifier: Modifier = Modifier,
    blurHash: String = "",
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Crop,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    contentDescription: String? = null,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    clickable: Boolean = true,
    gender: PbGender ?= null,
    onClick: (() -> Unit)? = null,
) {
    // The shared-element key includes the model, so an ImgData in the source and target scenes
    // pairs only with one showing the same model.
    val modifier =
        if (sharedTransitionScope != null && animatedVisibilityScope != null) {
            with(sharedTransitionScope) {
                modifier.sharedElement(
                    rememberSharedContentState("imagData-$model"),
                    animatedVisibilityScope
                )
            }
        } else {
            modifier
        }

    when (model) {
        is String -> {
            // An explicit blurHash wins; a blank one makes the loader pull the hash out of the
            // model string instead.
            FinalImgLoad(
                model,
                if (blurHash.isBlank()) extractBlurHashFromModel(model) else blurHash,
                KmpRes.drawable.dorrenex,
                modifier,
                alignment,
                scale,
                "photo",
                alpha,
                colorFilter,
                clickable = clickable,
                gender = gender,
                onClick = onClick,
            )
        }

        is DrawableResource -> {
            Image(
                painter = painterResource(model),
                modifier = modifier,
                alignment = alignment,
                contentScale = scale,
                contentDescription = contentDescription,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }

        else -> {
            // Only layout and drawing parameters are forwarded here; clickable, gender and onClick
            // fall back to FinalImgLoad's defaults.
            FinalImgLoad(
                "",
                modifier = modifier,
                alignment = alignment,
                scale = scale,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }
    }
}

/**
 * Avatar entry point. gender true selects the male placeholder and tint, false the female ones,
 * and pbGender defaults to the matching PbGender value. Strings starting with "http", "https"
 * included, load remotely. Other strings, null and unknown types draw a text avatar from name,
 * while bitmaps and drawable resources are drawn as given.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun Header(
    url: Any?,
    gender: Boolean,
    blurHash: String = "",
    modifier: Modifier? = null,
    name: String = "用",
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Crop,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    contentDescription: String? = null,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    pbGender: PbGender? = if (gender) PbGender.male else PbGender.female,
    onClick: (() -> Unit)? = null,
) {
    // Without a caller modifier the avatar is a 40 dp square clipped to 5 dp rounded corners. A
    // caller modifier replaces this entirely rather than adding to it.
    val defaultModifier =
        modifier ?: Modifier.size(40.dp).clip(RoundedCornerShape(5.dp))
    val modifier =
        if (sharedTransitionScope != null && animatedVisibilityScope != null) {
            with(sharedTransitionScope) {
                // The key embeds url, so source and target avatars pair only when they show the
                // same value.
                defaultModifier.sharedElement(
                    rememberSharedContentState("user-avatar-$url"),
                    animatedVisibilityScope
                )
            }
        } else {
            defaultModifier
        }

    when (url) {
        is String -> {
            if (url.startsWith("http")) {
                // No clickable flag is passed, so the remote avatar is always clickable and opens
                // the preview when onClick is null.
                FinalImgLoad(
                    url,
                    if (blurHash.isBlank()) extractBlurHashFromModel(url) else blurHash,
                    if (gender) KmpRes.drawable.icon_header_man_def else KmpRes.drawable.icon_header_woman_def,
                    modifier,
                    alignment,
                    scale,
                    "photo",
                    alpha,
                    colorFilter,
                    onClick = onClick,
                    gender = pbGender,
                )
            } else {
                val textMeasurer = rememberTextMeasurer()
                // The tint is gray when name equals the fixed marker string; otherwise it is the
                // male or female color chosen by the gender flag.
                val colorTint = if (name == "已注销")
                    Color.Gray
                else if (gender)
                    maleColor
                else
                    femaleColor

                // This call is not wrapped in remember here, so it runs on each composition of
                // this branch.
                val drawable: Painter = AvatarLoader.createTextDrawable(name, textMeasurer, colorTint)
                Image(
                    painter = drawable,
                    modifier = modifier,
                    alignment = alignment,
                    contentScale = scale,
                    contentDescription = contentDescription,
                    alpha = alpha,
                    colorFilter = colorFilter,
                )
            }
        }

        is ImageBitmap -> {
            Image(
                bitmap = url,
                modifier = modifier,
                alignment = alignment,
                contentScale = scale,
                contentDescription = contentDescription,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }

        is DrawableResource -> {
            Image(
                painter = painterResource(url),
                modifier = modifier,
                alignment = alignment,
                contentScale = scale,
                contentDescription = contentDescription,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }

        else -> {
            // This is the same text-avatar path as a non-http string, reached for null and for any
            // type not matched above.
            val textMeasurer = rememberTextMeasurer()
            val colorTint = if (name == "已注销")
                Color.Gray
            else if (gender)
                maleColor
            else
                femaleColor
            val drawable: Painter = AvatarLoader.createTextDrawable(name, textMeasurer, colorTint)
            Image(
                painter = drawable,
                modifier = modifier,
                alignment = alignment,
                contentScale = scale,
                contentDescription = contentDescription,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }
    }
}

/**
 * Avatar for a user record, built on Header.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun HeaderByPb(
    user: PbUserInfoResp?,
    blurHash: String = "",
    modifier: Modifier? = null,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Crop,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    contentDescription: String? = null,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onClick: (() -> Unit)? = null,
) {
    // Resolved here so Header always receives a non-null modifier; the default matches Header's
    // own 40 dp rounded square.
    val modifier =
        modifier ?: Modifier.size(40.dp).clip(RoundedCornerShape(5.dp))

    // Any gender other than male, including a null user, takes the female placeholder and tint,
    // while pbGender is passed through unchanged and may be null.
    Header(
        url = user?.underAvatar.let {
            // A non-blank underAvatar takes priority over avatar. With a null user both are null,
            // so Header draws the text avatar.
            if (it.isNullOrBlank()) user?.avatar
            else it
        },
        gender = user?.gender == PbGender.male,
        blurHash = blurHash,
        modifier = modifier,
        name = user?.nickname ?: "用",
        alignment = alignment,
        scale = scale,
        alpha = alpha,
        colorFilter = colorFilter,
        contentDescription = contentDescription,
        sharedTransitionScope = sharedTransitionScope,
        animatedVisibilityScope = animatedVisibilityScope,
        pbGender = user?.gender,
        onClick = onClick
    )
}
