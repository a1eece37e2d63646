/*
 * Shows one photo full screen. While the face check for its URL reports a placeholder, a bundled
 * drawable fills the area. Otherwise a zoomable async image loads the original URL over its
 * thumbnail, tinted with the palette's container color and given the detection result plus a
 * gender-based mask style. The load state and zoom state are remembered together and shared with a
 * page-state overlay, a preview check for the unlock prompt, and an info dialog. A bottom strip
 * for that prompt exists only when faces were detected.
 */
package com.dorrenex.chat.basic.compose.mediaPreview.img

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.github.panpf.sketch.rememberAsyncImageState
import com.github.panpf.zoomimage.rememberSketchZoomState
import com.dorrenex.chat.basic.compose.mediaPreview.components.AsyncImagePageState
import com.dorrenex.chat.basic.compose.mediaPreview.components.MyDialog
import com.dorrenex.chat.basic.compose.mediaPreview.components.MyZoomAsyncImage
import com.dorrenex.chat.basic.compose.mediaPreview.components.PhotoUnlockPrompt
import com.dorrenex.chat.basic.compose.mediaPreview.components.canDrawInPreview
import com.dorrenex.chat.basic.compose.mediaPreview.components.rememberMyDialogState
import com.dorrenex.chat.basic.compose.mediaPreview.image.palette.PhotoPalette
import com.dorrenex.chat.comm.FaceImageDisplay
import com.dorrenex.chat.comm.faceMaskStyle
import com.dorrenex.chat.comm.rememberFaceImageDisplay
import com.dorrenex.chat.pages.vip.navToDiamondVipScreen
import com.dorrenex.chat.res.KmpRes
import org.jetbrains.compose.resources.painterResource

/**
 * enabled gates both the zoom key and the unlock prompt. locked is forwarded as the prompt's
 * introPlayed flag, and onUnlockIntroStarted is handed to the prompt unchanged.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun PhotoViewer(
    photo: Photo,
    photoPaletteState: MutableState<PhotoPalette>,
    enabled: Boolean,
    locked: Boolean,
    onUnlockIntroStarted: () -> Unit,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null
) {
    // Keying on the original URL discards every remembered load, zoom and dialog state when this
    // call receives a different photo, so a new photo never starts with the previous one's zoom or
    // result.
    key(photo.originalUrl) {
        Box(
            modifier = Modifier.Companion.fillMaxSize(),
            contentAlignment = Alignment.Companion.TopStart
        ) {
            val url = photo.originalUrl

            // Shared element transition only when both scopes are provided
            val placeholderModifier = Modifier.Companion
                .fillMaxSize()
                .let { modifier ->
                    if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                        // sharedElement and rememberSharedContentState are members of
                        // SharedTransitionScope, so they need this receiver. The "imagData-$url"
                        // key pairs this element only with another element that uses the same key
                        // string for the same URL.
                        with(sharedTransitionScope) {
                            modifier.sharedElement(
                                rememberSharedContentState("imagData-$url"),
                                animatedVisibilityScope
                            )
                        }
                    } else {
                        // Without both scopes, the plain fillMaxSize modifier is used and no
                        // shared animation is attached.
                        modifier
                    }
                }

            // Only the Placeholder result shows the static drawable. Every other result, whether
            // Detected or not, goes to the image branch.
            when (val faceDisplay = rememberFaceImageDisplay(url)) {
                FaceImageDisplay.Placeholder -> {
                    Image(
                        painter = painterResource(KmpRes.drawable.dorrenex),
                        contentDescription = "view image",
                        modifier = placeholderModifier,
                        contentScale = ContentScale.Companion.Inside
                    )
                }

                else -> {
                    // The safe cast yields null for any non-Detected result. In that case the
                    // image gets no detection data and no prompt strip is built.
                    val detectedDisplay =
                        faceDisplay as? FaceImageDisplay.Detected
                    // When the detection metadata's image version changes, the load, zoom and
                    // dialog states below are recreated, which resets zoom and starts a fresh
                    // load. A null version (no detection) acts as one stable key.
                    key(detectedDisplay?.metadata?.imageVersion) {
                        val state = rememberAsyncImageState()
                        val zoomState = rememberSketchZoomState()
                        val infoDialogState = rememberMyDialogState()
                        Column(
                            modifier = Modifier.Companion.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Companion.Start
                        ) {
                            // weight(1f) gives the image all the height the optional prompt strip
                            // leaves free. Without a strip, that is the whole column.
                            Box(
                                modifier = Modifier.Companion
                                    .weight(1f)
                                    .fillMaxWidth(),
                                contentAlignment = Alignment.Companion.TopStart
                            ) {
                                // placeholderModifier is reused here so the shared element
                                // animation also attaches to the zoomable image, not only to the
                                // placeholder drawable.
                                MyZoomAsyncImage(
                                    uri = url,
                                    contentDescription = "view image",
                                    placeholderUri = photo.thumbnailUrl,
                                    modifier = placeholderModifier,
                                    state = state,
                                    zoomState = zoomState,
                                    color = photoPaletteState.value.containerColor,
                                    showKeyZoom = enabled,
                                    detected = detectedDisplay,
                                    style = faceMaskStyle(photo.ownerGender)
                                )
                                // Drawn after the image in the same Box, the page-state overlay
                                // stacks above it and reads the same load state.
                                AsyncImagePageState(state = state)
                            }
                            // A Detected result with an empty face list gets no strip.
                            if (detectedDisplay != null && detectedDisplay.metadata.faces.isNotEmpty()) {
                                // The strip keeps at least 56dp of height and sits above the
                                // navigation bar even while the prompt inside is hidden. Because
                                // of this, the image area does not change size when the prompt
                                // appears.
                                Box(
                                    modifier = Modifier.Companion
                                        .fillMaxWidth()
                                        .navigationBarsPadding()
                                        .padding(
                                            start = 16.dp,
                                            top = 12.dp,
                                            end = 16.dp,
                                            bottom = 16.dp
                                        )
                                        .heightIn(min = 56.dp),
                                    contentAlignment = Alignment.Companion.TopStart
                                ) {
                                    // canDrawInPreview is evaluated against the current load and
                                    // zoom states. The prompt therefore appears or disappears as
                                    // those states change, and never shows when enabled is false.
                                    if (enabled && detectedDisplay.canDrawInPreview(state, zoomState)) {
                                        PhotoUnlockPrompt(
                                            introPlayed = locked,
                                            onIntroStarted = onUnlockIntroStarted,
                                            onClick = ::navToDiamondVipScreen
                                        )
                                    }
                                }
                            }
                        }
                        // The dialog sits outside the Column, so it is not sized by the layout.
                        // Its visibility follows infoDialogState, and its content shows the same
                        // loader's current result.
                        MyDialog(state = infoDialogState) {
                            PhotoInfo(state.result)
                        }
                    }
                }
            }
        }
    }
}
