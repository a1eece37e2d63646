/*
 * A plain Activity that shows one WebView, with its title and URL taken from intent extras. The
 * static start method builds that intent from the application context.
 */
package io.modifier.core.platform

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import io.modifier.core.comm.context.AppContext

/**
 * Shows one web page (the agreements) under the given title; links stay inside the page.
 */
class WebActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string instead of null.
        title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        setContentView(
            WebView(this).apply {
                // A default WebViewClient loads navigations in this WebView instead of handing
                // them to another app.
                webViewClient = WebViewClient()
                loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
            }
        )
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        fun start(title: String, url: String) {
            val context = AppContext.context
            // FLAG_ACTIVITY_NEW_TASK is required because the launch comes from the application
            // context, not from an Activity.
            context.startActivity(
                Intent(context, WebActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_URL, url)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
