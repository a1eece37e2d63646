package com.dorrenex.chat.basic.compose.mediaPreview.components

/** 页面状态 */
sealed interface PageState {
    /**
     * Loading carries no data. A null onRetry means no retry action.
     */
    data object Loading : PageState
    data class Empty(val message: String? = null, val onRetry: (() -> Unit)? = null) : PageState
    data class Error(val message: String? = null, val onRetry: (() -> Unit)? = null) : PageState
}
