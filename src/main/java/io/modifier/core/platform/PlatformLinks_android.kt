/*
 * Opens outside destinations: web pages through WebActivity, and this app's store listing through
 * view intents, trying the market scheme first and the web store URL second.
 */
package io.modifier.core.platform

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.modifier.core.comm.context.AppContext

fun openWeb(title: String, url: String) = WebActivity.start(title, url)

suspend fun openAppStore(): Boolean {
    val context = AppContext.context
    val packageName = context.packageName
    // 마켓 앱 → 웹 Play 스토어 순으로 시도. 둘 다 실패하면 false.
    return openIntent(context, "market://details?id=$packageName") ||
        openIntent(context, "https://play.google.com/store/apps/details?id=$packageName")
}

/**
 * Any exception from startActivity, such as no app handling the URL, becomes false. The new-task
 * flag lets a context that is not an Activity start the activity.
 */
private fun openIntent(context: Context, url: String): Boolean = runCatching {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}.isSuccess
