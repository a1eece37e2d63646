// Stand-in for Sketch 4 (not served here): bitmap transformations, run by Coil 3 after decoding.
package com.github.panpf.sketch.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/** Changes a decoded bitmap; [key] tells transformations apart in cache keys. */
interface Transformation {
    val key: String

    fun transform(input: Bitmap): Bitmap
}

/** A box blur (three passes, close to a Gaussian) of [radius] pixels, then an optional [maskColor] on top. */
class BlurTransformation(
    val radius: Int = 15,
    val maskColor: Int? = null,
) : Transformation {
    init {
        require(radius in 1..100) { "radius must be in 1..100, was $radius" }
    }

    override val key: String = "BlurTransformation($radius,${maskColor?.let { Integer.toHexString(it) }})"

    override fun transform(input: Bitmap): Bitmap {
        val w = input.width
        val h = input.height
        val pixels = IntArray(w * h)
        input.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        val r = radius / 2 + 1
        repeat(3) {
            boxBlur(pixels, tmp, w, h, r, horizontal = true)
            boxBlur(tmp, pixels, w, h, r, horizontal = false)
        }
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(pixels, 0, w, 0, 0, w, h)
        maskColor?.let { color -> Canvas(out).drawRect(0f, 0f, w.toFloat(), h.toFloat(), Paint().apply { this.color = color }) }
        return out
    }

    /** One pass of a running-sum box blur along rows or columns, edges clamped. */
    private fun boxBlur(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val window = 2 * r + 1
        for (line in 0 until lines) {
            fun at(i: Int): Int {
                val c = i.coerceIn(0, len - 1)
                return if (horizontal) line * w + c else c * w + line
            }
            var a = 0; var rr = 0; var g = 0; var b = 0
            for (i in -r..r) {
                val p = src[at(i)]
                a += p ushr 24; rr += (p shr 16) and 255; g += (p shr 8) and 255; b += p and 255
            }
            for (i in 0 until len) {
                dst[at(i)] = ((a / window) shl 24) or ((rr / window) shl 16) or ((g / window) shl 8) or (b / window)
                val out = src[at(i - r)]
                val inn = src[at(i + r + 1)]
                a += (inn ushr 24) - (out ushr 24)
                rr += ((inn shr 16) and 255) - ((out shr 16) and 255)
                g += ((inn shr 8) and 255) - ((out shr 8) and 255)
                b += (inn and 255) - (out and 255)
            }
        }
    }

    override fun equals(other: Any?): Boolean = other is BlurTransformation && other.key == key

    override fun hashCode(): Int = key.hashCode()
}
