/*
 * Holds one picked place: a required name and coordinates, plus optional id, address, city,
 * distance and photo URL, with map zoom defaulting to 16.
 */
package com.dorrenex.chat.core.feature.location.data.model

import android.os.Parcelable

import com.amap.api.maps.model.LatLng

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so the item can travel in a Bundle.
 */
@Parcelize
data class LocationItem(
    val id: String? = null,
    val name: String,
    val address: String? = null,
    val city: String? = null,
    val distance: Int? = null,
    val photoUrl: String? = null,
    val zoom: Float = 16f,
    val latLng: LatLng,
) : Parcelable
