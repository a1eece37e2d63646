/*
 * Shows a list of media items full screen, one per page, on a black background. The items and the
 * start index arrive as intent extras that are read once in onCreate. Each page draws a video
 * player or an image preview, depending on the item's kind, and only the pager's current page is
 * told to autoplay.
 */
package com.dorrenex.chat.core.ui.components.mediapreview

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dorrenex.chat.core.data.model.MediaItem
import com.dorrenex.chat.core.data.model.isVideo
import io.modifier.core.platform.VideoPlayer

/** Full-screen pager over the "medias" extra, opened at "current"; pictures zoom, videos play. */
class MediaPreviewActivity : ComponentActivity() {
    companion object {
        /**
         * Returns a bare intent; the caller has to put the "medias" parcelable array, and
         * optionally the "current" index, on it before starting, or the pager opens with no pages.
         */
        fun newIntent(context: Context) = Intent(context, MediaPreviewActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and above the typed getter is used; older versions read the untyped array and
        // drop any element that is not a MediaItem. A missing extra gives an empty list.
        val medias = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayExtra("medias", MediaItem::class.java)?.toList()
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayExtra("medias")?.filterIsInstance<MediaItem>()
        }).orEmpty()
        val current = intent.getIntExtra("current", 0)
        setContent {
            // The start page is clamped to the list: with 5 items and current 9 it opens at page
            // 4, and with no items the upper bound becomes 0.
            val pagerState = rememberPagerState(initialPage = current.coerceIn(0, (medias.size - 1).coerceAtLeast(0))) { medias.size }
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize().background(Color.Black)) { page ->
                val media = medias[page]
                Box(Modifier.fillMaxSize()) {
                    if (media.isVideo) {
                        // Only the page equal to the pager's current page is composed with
                        // autoPlay true; a neighbour composed ahead of a swipe gets false.
                        VideoPlayer(Modifier.fillMaxSize(), media.path.toString(), autoPlay = page == pagerState.currentPage, loop = false)
                    } else {
                        ImagePreview(media.path)
                    }
                }
            }
        }
    }
}
