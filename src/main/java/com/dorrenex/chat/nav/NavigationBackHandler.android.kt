package com.dorrenex.chat.nav

import androidx.compose.runtime.Composable

// No-op on Android; RootTabNavHost's NavDisplay receives back events through onBack.
@Composable
internal fun NavigationBackHandler(enabled: Boolean, onBack: () -> Unit) {
}

/**
 * This turns on RootTabNavHost's back dispatcher. The handler call itself does nothing here.
 */
internal val rootTabBackReturnsHome: Boolean = true
