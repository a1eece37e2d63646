/*
 * Turns a Parcelable into bytes through a pooled Parcel and back again. writeValue stores a type
 * tag with the object, so readValue can rebuild it using the context's class loader. Each Parcel
 * is recycled once its bytes are taken.
 */
package com.dorrenex.chat.basic.core.data.kvCache

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

object ParcelableUtil {
    fun parcelableToByteArray(parcelable: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        parcel.setDataPosition(0)
        parcel.writeValue(parcelable)
        val bytes = parcel.marshall()
        parcel.recycle()
        return bytes
    }

    fun <T : Parcelable> byteArrayToParcelable(context: Context, bytes: ByteArray): T? {
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
        val parcelable =
            parcel.readValue(context.classLoader) as? T
        parcel.recycle()
        return parcelable
    }
}
