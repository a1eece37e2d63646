/*
 * Calls MyAlbumScreen with the Bundle it receives and adds nothing else; the graph holder
 * singletons wrap it as lambda_15.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.dorrenex.chat.pages.mine.MyAlbumScreen

/**
 * 我的
 */
internal object ComposableSingletonsComposeNavGraphHolderAppKt7 {
  val lambda1: @Composable (Bundle) -> Unit = { bundle ->
    MyAlbumScreen(bundle)
  }
}
