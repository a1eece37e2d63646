/*
 * Holds one serializable place: a required name and LatLng, optional details, and a default map
 * zoom of 16.
 */
package io.modifier.core.platform

import kotlinx.serialization.Serializable

/**
 * When decoding, fields with defaults may be absent, but name and latLng must be present.
 */
@Serializable
public data class LocationItem(
	public val id: String? = null,
	public val name: String,
	public val address: String? = null,
	public val city: String? = null,
	public val distance: Int? = null,
	public val photoUrl: String? = null,
	public val zoom: Float = 16f,
	public val latLng: LatLng,
)
