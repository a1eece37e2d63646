/*
 * Shows one location in a full-screen Compose preview. The activity reads the "location" string
 * extra, decodes it into a LocationItem with the shared JSON instance, and passes it to
 * WeLocationPreview inside AppTheme. newIntent adds no extra, so callers must add that extra
 * before starting the activity.
 */
package com.dorrenex.chat.core.feature.location.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.shared.SharedHelper

import io.modifier.core.platform.LocationItem

class LocationPreviewActivity : ComponentActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, LocationPreviewActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val locationStr = intent.getStringExtra("location")
        // The extra must be present and must hold JSON for a LocationItem; if it is missing, this
        // line throws a NullPointerException.
        val location = SharedHelper.json.decodeFromString<LocationItem>(locationStr!!)
        enableEdgeToEdge()
        setContent {
            AppTheme {
                WeLocationPreview(location)
            }
        }
    }
}
