/*
 * Builds a BlurHash string. It downscales the image to at most 64 px on its longer side, reads the
 * pixels, and projects their linear RGB values onto a grid of cosine basis functions. The first
 * factor is the DC term, the average colour; the rest are AC terms. Each is quantised and written
 * as base-83 digits: one digit for the component counts, one for the AC maximum, four for the DC
 * colour and two per AC component.
 */
package io.modifier.core.ui.compose.blurhash

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sign

/** Encodes images as BlurHash strings (the decoding side is Sketch's blur-hash support). */
object BlurHash {
    /**
     * These are the 83 digit characters; a character's index is its digit value.
     */
    private const val CHARS =
        "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~"

    /** The image is read at most this many pixels on its longer side; the hash is blurred anyway. */
    private const val MAX_SIDE = 64

    /**
     * The BlurHash of [image] with [componentX] x [componentY] components (1..9 each), or null
     * for an empty image.
     */
    fun encode(image: ImageBitmap, componentX: Int, componentY: Int): String? {
        // A count outside 1..9 throws IllegalArgumentException before any pixels are read.
        require(componentX in 1..9 && componentY in 1..9) { "components must be 1..9" }
        var bitmap = image.asAndroidBitmap()
        if (bitmap.width <= 0 || bitmap.height <= 0) return null
        // For example, 640x480 gives scale 0.1 and a 64x48 bitmap. An image already within 64 px
        // is read at its own size.
        val scale = MAX_SIDE.toFloat() / max(bitmap.width, bitmap.height)
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).roundToInt().coerceAtLeast(1),
                (bitmap.height * scale).roundToInt().coerceAtLeast(1),
                true,
            )
        }
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // One RGB triple per component, stored row by row with j as the row and i as the column.
        val factors = Array(componentX * componentY) { FloatArray(3) }
        for (j in 0 until componentY) for (i in 0 until componentX) {
            // The DC term has weight 1 and every AC term has weight 2.
            val normalisation = if (i == 0 && j == 0) 1f else 2f
            val factor = factors[j * componentX + i]
            for (y in 0 until height) for (x in 0 until width) {
                val basis = normalisation *
                    cos(PI * i * x / width).toFloat() * cos(PI * j * y / height).toFloat()
                val pixel = pixels[y * width + x]
                // Each pixel is a packed ARGB int; alpha is ignored.
                factor[0] += basis * srgbToLinear((pixel shr 16) and 0xFF)
                factor[1] += basis * srgbToLinear((pixel shr 8) and 0xFF)
                factor[2] += basis * srgbToLinear(pixel and 0xFF)
            }
            // Dividing by the pixel count turns the sums into averages.
            for (c in 0..2) factor[c] /= (width * height).toFloat()
        }

        val hash = StringBuilder()
        // This digit encodes the grid size. For example, 4x3 components give 3 + 2*9 = 21.
        hash.append(encode83((componentX - 1) + (componentY - 1) * 9, 1))
        val ac = factors.drop(1)
        val maximumValue: Float
        if (ac.isNotEmpty()) {
            val actualMaximum = ac.maxOf { f -> f.maxOf { abs(it) } }
            // For example, a largest absolute AC value of 0.25 gives floor(41.5 - 0.5) = 41,
            // clamped to 0..82. maximumValue then becomes 42/166.
            val quantised = floor(max(0f, min(82f, floor(actualMaximum * 166f - 0.5f)))).toInt()
            maximumValue = (quantised + 1) / 166f
            hash.append(encode83(quantised, 1))
        } else {
            // A 1x1 grid has no AC terms. Digit 0 keeps the hash length fixed, and a divisor of 1
            // is never used.
            maximumValue = 1f
            hash.append(encode83(0, 1))
        }
        val dc = factors[0]
        // The DC colour is converted back to sRGB bytes and packed as 0xRRGGBB. Four base-83
        // digits suffice because 83^4 is greater than 2^24.
        hash.append(encode83((linearToSrgb(dc[0]) shl 16) + (linearToSrgb(dc[1]) shl 8) + linearToSrgb(dc[2]), 4))
        for (f in ac) {
            // Each channel takes a signed square root and is scaled to 0..18. For example, v equal
            // to maximumValue gives floor(18.5) = 18, and v = 0 gives 9.
            fun quantise(v: Float) =
                floor(max(0f, min(18f, floor(signPow(v / maximumValue, 0.5f) * 9f + 9.5f)))).toInt()
            // Three base-19 digits reach at most 6858, which fits in two base-83 digits (at most
            // 6888).
            hash.append(encode83(quantise(f[0]) * 19 * 19 + quantise(f[1]) * 19 + quantise(f[2]), 2))
        }
        return hash.toString()
    }

    private fun encode83(value: Int, length: Int): String {
        val out = CharArray(length)
        for (i in 1..length) {
            // Digits are written most significant first. For example, value 100 with length 2
            // gives 1 and then 17.
            val digit = (value / 83.0.pow(length - i).toInt()) % 83
            out[i - 1] = CHARS[digit]
        }
        return String(out)
    }

    private fun srgbToLinear(value: Int): Float {
        val v = value / 255f
        // The standard sRGB decoding curve: a linear segment near black and a 2.4 power above it.
        return if (v <= 0.04045f) v / 12.92f else ((v + 0.055f) / 1.055f).pow(2.4f)
    }

    private fun linearToSrgb(value: Float): Int {
        val v = value.coerceIn(0f, 1f)
        // The value is clamped to 0..1 and the result is rounded to an integer in 0..255.
        return if (v <= 0.0031308f) (v * 12.92f * 255f + 0.5f).toInt()
        else ((1.055f * v.pow(1f / 2.4f) - 0.055f) * 255f + 0.5f).toInt()
    }

    /**
     * The sign is kept so that negative factors quantise below 9.
     */
    private fun signPow(value: Float, exp: Float): Float = abs(value).pow(exp) * sign(value)
}
