/*
 * Opens the location preview by encoding the location as JSON under the "location" extra, the same
 * key and JSON instance the activity decodes.
 */
@file:JvmName("LocationPreviewActivityKt")

package com.dorrenex.chat.core.feature.location.preview

import android.content.Context

import com.dorrenex.chat.shared.SharedHelper

import io.modifier.core.platform.LocationItem

fun Context.previewLocation(location: LocationItem) {
    val intent = LocationPreviewActivity.newIntent(this)
    intent.putExtra("location", SharedHelper.json.encodeToString(location))
    startActivity(intent)
}
