/*
 * Gives Compose callers a function that opens LocationPickerActivity and passes the picked
 * LocationItem to onChange. The result callback acts only on RESULT_OK with a "location" string
 * extra, which it decodes from JSON. A canceled result or a missing extra calls nothing.
 */
@file:JvmName("LocationPickerActivityKt")

package com.dorrenex.chat.core.feature.location.picker

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.core.platform.LocationItem
import kotlinx.serialization.decodeFromString

@Composable
fun rememberPickLocationLauncher(
    onChange: (LocationItem) -> Unit
): () -> Unit {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = remember(onChange) {
            { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.getStringExtra("location")?.let { json ->
                        onChange(SharedHelper.jsonHandler.decodeFromString<LocationItem>(json))
                    }
                }
            }
        }
    )
    // Keyed on launcher and context, the same lambda is returned across recompositions until
    // either of them changes.
    return remember(launcher, context) {
        {
            launcher.launch(LocationPickerActivity.newIntent(context))
        }
    }
}
