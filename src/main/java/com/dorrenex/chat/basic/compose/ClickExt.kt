package com.dorrenex.chat.basic.compose

import androidx.compose.ui.Modifier
import com.dorrenex.chat.basic.compose.widget.debounceClick

/**
 * A click of which, in a burst of taps, only the last one runs.
 */
fun Modifier.debouncedClickable(onClick: () -> Unit): Modifier = debounceClick(onClick = onClick)
