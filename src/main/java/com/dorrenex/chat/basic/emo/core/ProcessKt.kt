/*
 * Works out the current Android process name and a short form of it.
 */
package com.dorrenex.chat.basic.emo.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

internal fun Context.currentSimpleProcessName(): String {
    // Takes the part after the first colon, so "com.app:push" gives "push"; a name without a colon
    // gives "main".
    val list = currentProcessName().split(":")
    return if (1 < list.size) list[1] else "main"
}

internal fun Context.currentProcessName(): String {
    // On API 28 and later it uses Application.getProcessName. Otherwise, or when that name is
    // blank, it scans running app processes for this pid and finally falls back to packageName.
    val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName().takeUnless { it.isNullOrBlank() }
    } else {
        null
    } ?: (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .runningAppProcesses
        ?.firstOrNull { it.pid == Process.myPid() }
        ?.processName

    return processName ?: packageName
}
