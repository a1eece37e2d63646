/*
 * Draws two arrow buttons over a pager and scrolls it one page back or on with an animation when
 * tapped. Each button appears only while a neighbouring page exists. Both take their colours from
 * the palette held in the MutableState, so a new palette recolours them on the next recomposition.
 */
package com.dorrenex.chat.basic.compose.mediaPreview.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.mediaPreview.image.palette.PhotoPalette
import kotlinx.coroutines.launch

/**
 * Buttons at the left and right edges that turn the pager one page back or on, in the photo's
 * palette; each shows only while there is a page to turn to.
 */
@Composable
fun TurnPageIndicator(pagerState: PagerState, photoPaletteState: MutableState<PhotoPalette>) {
    // This scope belongs to the composable, so a page animation still running when the indicator
    // leaves the composition is cancelled.
    val scope = rememberCoroutineScope()
    val colors = IconButtonDefaults.iconButtonColors(
        containerColor = photoPaletteState.value.containerColor,
        contentColor = photoPaletteState.value.contentColor,
    )
    Box(Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        // On the first page, index 0, no back button is drawn.
        if (pagerState.currentPage > 0) {
            IconButton(
                onClick = { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } },
                modifier = Modifier.align(Alignment.CenterStart),
                colors = colors,
            ) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, "Previous")
            }
        }
        // The last index is pageCount - 1, so with pageCount 5 and currentPage 4 no next button
        // shows. With pageCount 0 the test is 0 < -1, which fails as well.
        if (pagerState.currentPage < pagerState.pageCount - 1) {
            IconButton(
                onClick = { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
                modifier = Modifier.align(Alignment.CenterEnd),
                colors = colors,
            ) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "Next")
            }
        }
    }
}
