package io.modifier.core.platform

/** One location fix of the device: where it is and, when known, the place there. */
data class PlatformLocation(
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val address: String,
    val city: String,
    val photoUrl: String = "",
)
