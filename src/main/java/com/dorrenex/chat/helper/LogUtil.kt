/*
 * String extensions that write to Logcat at four levels, each gated by the mutable DEBUG flag.
 */
package com.dorrenex.chat.helper

import android.util.Log

var DEBUG = true

fun String.logi(tag: String = "dorrenex_info") {
    if (DEBUG) Log.i(tag, this)
}

/**
 * Only logd accepts null, logging the text "null".
 */
fun String?.logd(tag: String = "dorrenex_debug") {
    if (DEBUG) Log.d(tag, if (this == null) "null" else this)
}
fun String.logv(tag: String = "dorrenex_verbose") {
    if (DEBUG) Log.v(tag, this)
}


fun String.loge(tag: String = "dorrenex_error") {
    if (DEBUG) Log.e(tag, this)
}
