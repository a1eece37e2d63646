// Stand-in for the AMap 3D map SDK (its served 8.0.0 lacks the privacy calls): a geographic point.
package com.amap.api.maps.model

import android.os.Parcel
import android.os.Parcelable

/** A latitude/longitude pair in degrees. */
class LatLng(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun equals(other: Any?): Boolean =
        other is LatLng && other.latitude == latitude && other.longitude == longitude

    override fun hashCode(): Int = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString(): String = "lat/lng: ($latitude,$longitude)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLng> = object : Parcelable.Creator<LatLng> {
            override fun createFromParcel(source: Parcel): LatLng = LatLng(source.readDouble(), source.readDouble())
            override fun newArray(size: Int): Array<LatLng?> = arrayOfNulls(size)
        }
    }
}
