/*
 * Draws a full-screen screen from three layers stacked in one Box, later ones drawn on top: a
 * background mask stretched to fill the screen, a header image pinned near the top-left, and a
 * padded centered column whose content comes from Choose1ScreenComposables.
 */
package com.dorrenex.chat.pages.login.fee

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.res.KmpRes

@Composable
fun Choose1Screen() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        ImgRes(
            icon = KmpRes.drawable.mask_bg,
            modifier = Modifier.fillMaxSize(),
            scale = ContentScale.FillBounds
        )
        // Padding comes before fillMaxWidth, so the image is 70dp narrower than the screen, and
        // its height is that width divided by 2.1142857: 370dp wide gives 175dp tall.
        ImgRes(
            icon = KmpRes.drawable.bg_choose_1,
            modifier = Modifier
                .padding(start = 20.dp, end = 50.dp, top = 40.dp)
                .fillMaxWidth()
                .aspectRatio(2.1142857f),
            scale = ContentScale.FillBounds
        )
        CenterColumn(modifier = Modifier.padding(25.dp), content = Choose1ScreenComposables.contentColumn)
    }
}
