package com.dorrenex.chat.basic.compose.mediaPreview.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.github.panpf.sketch.AsyncImageState
import com.github.panpf.sketch.PainterState

/** Puts the error card of [PageState] over an image whose load failed; nothing otherwise. */
@Composable
fun AsyncImagePageState(state: AsyncImageState, modifier: Modifier = Modifier.fillMaxSize()) {
    if (state.painterState is PainterState.Error) {
        PageState(PageState.Error(), modifier)
    }
}
