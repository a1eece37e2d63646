/*
 * Hosts a full-screen Compose location picker and hands the chosen place back to the caller as an
 * activity result. A picked LocationItem is serialized to a JSON string under the "location" extra
 * with RESULT_OK, and the activity then finishes. Backing out finishes without setting any result,
 * so the caller gets the default canceled code.
 */
package com.dorrenex.chat.core.feature.location.picker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.core.platform.LocationItem
import kotlinx.serialization.encodeToString

class LocationPickerActivity : ComponentActivity() {
    companion object {
        fun newIntent(context: Context) = Intent(context, LocationPickerActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AppTheme {
                val onBack = remember(this) { { finish() } }
                val onSelect = remember(this) {
                    { location: LocationItem ->
                        val intent = Intent().apply {
                            // The "location" key must match the extra name the launcher reads
                            // back.
                            putExtra("location", SharedHelper.json.encodeToString(location))
                        }
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                WeLocationPicker(onBack = onBack, onSelect = onSelect)
            }
        }
    }
}
