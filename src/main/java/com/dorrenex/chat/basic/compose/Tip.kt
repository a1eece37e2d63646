/*
 * Connects the shared TipNotifier streams to Compose UI. TipWatcher turns each non-blank tip
 * string into a toast. LoadingWatcher shows a spinner for as long as the loading stream is true.
 * FullLoadingWatcher and AppLoading draw that spinner in the theme colors, and FullLoadingWatcher
 * centers it in the whole available space.
 */
package com.dorrenex.chat.basic.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.core.ui.components.toast.rememberToastState
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.animation.LoadingSpinner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun TipWatcher() {

    val state = rememberToastState()

    // Keyed on Unit, so collection starts once when TipWatcher enters composition and stops when
    // it leaves. Recompositions do not restart it.
    LaunchedEffect(Unit) {
        TipNotifier.tipEffect.collect {
            // Blank or empty strings are skipped, so no empty toast is shown.
            if (it.isNotBlank()) {
                withContext(Dispatchers.Main) {
                    state.show(it)
                }
            }
        }
    }
}


@Composable
fun LoadingWatcher(color: Color = AppThemeHolder.colors.appColor) {
    // The initial value is false, so nothing is drawn until the stream emits true.
    val loading by TipNotifier.loadingEffect.collectAsState(false)
    if (loading) {
        FullLoadingWatcher(color)
    }
}

@Composable
fun FullLoadingWatcher(
    color: Color = AppThemeHolder.colors.appColor,
    secondaryColor: Color = AppThemeHolder.colors.secondaryColor
) {
    // This box fills the parent, which puts the spinner at the center of the screen area.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .zIndex(10f)
                .clip(CircleShape),
            contentAlignment = Alignment.TopStart
        ) {
            LoadingSpinner(
                backgroundColor = secondaryColor,
                color = color,
            )
        }
    }
}

@Composable
fun AppLoading() {
    LoadingSpinner(
        backgroundColor = AppThemeHolder.colors.secondaryColor,
        color = AppThemeHolder.colors.appColor,
    )
}

@Preview
@Composable
private fun FullLoadingWatcherPreview() {
    AppTheme {
        FullLoadingWatcher()
    }
}
