package com.dorrenex.chat.basic.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel (store) this build was packed for: the application meta-data
 * `CHANNEL`, a lowercase store name such as those of ChannelList; blank when the build names none.
 */
fun Context.getChannel(): String {
    val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    return info.metaData?.getString("CHANNEL").orEmpty()
}
