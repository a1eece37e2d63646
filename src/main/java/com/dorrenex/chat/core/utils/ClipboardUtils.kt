package com.dorrenex.chat.core.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Read data from clipboard.
 *
 * @return data in clipboard
 */
fun Context.getClipboardData(): String? {
    // Null when there is no clipboard service, no clip, zero items, or no text; only the first
    // item is read.
    return this.getClipboardManager()?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
}

/**
 * Copy data to clipboard.
 *
 * @param data data wants to be added to clipboard
 * @param label Description for data
 */
fun Context.setClipboardData(data: String, label: String = "label") {
    this.getClipboardManager()?.apply {
        setPrimaryClip(ClipData.newPlainText(label, data))
    }
}

private fun Context.getClipboardManager(): ClipboardManager? {
    // `as?` yields null instead of throwing when the cast fails.
    return this.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
}
