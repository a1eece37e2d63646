// Stand-in for Sketch 4 (not served here): BlurHash validation and decoding (the public BlurHash algorithm).
package com.github.panpf.sketch.util

import android.graphics.Bitmap
import android.net.Uri
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sign

private const val BASE83 =
    "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~"

private fun decode83(s: String, from: Int, to: Int): Int {
    var value = 0
    for (i in from until to) {
        val digit = BASE83.indexOf(s[i])
        require(digit >= 0) { "Invalid BlurHash character '${s[i]}'" }
        value = value * 83 + digit
    }
    return value
}

object BlurHashUtil {
    /** True when [blurHash] has base-83 characters only and the length its size flag calls for. */
    fun isValid(blurHash: String?): Boolean {
        if (blurHash == null || blurHash.length < 6) return false
        if (blurHash.any { BASE83.indexOf(it) < 0 }) return false
        val sizeFlag = decode83(blurHash, 0, 1)
        val numY = sizeFlag / 9 + 1
        val numX = sizeFlag % 9 + 1
        return blurHash.length == 4 + 2 * numX * numY
    }
}

private fun srgbToLinear(value: Int): Float {
    val v = value / 255f
    return if (v <= 0.04045f) v / 12.92f else ((v + 0.055f) / 1.055f).pow(2.4f)
}

private fun linearToSrgb(value: Float): Int {
    val v = value.coerceIn(0f, 1f)
    val s = if (v <= 0.0031308f) v * 12.92f else 1.055f * v.pow(1f / 2.4f) - 0.055f
    return (s * 255f + 0.5f).toInt().coerceIn(0, 255)
}

private fun signPow(value: Float, exp: Float): Float = abs(value).pow(exp) * sign(value)

/** Decodes [blurHash] into a [width]×[height] ARGB bitmap. */
fun decodeBlurHashToBitmap(blurHash: String, width: Int, height: Int, punch: Float = 1f): Bitmap {
    require(BlurHashUtil.isValid(blurHash)) { "Invalid BlurHash: $blurHash" }
    require(width > 0 && height > 0) { "Invalid size ${width}x$height" }
    val sizeFlag = decode83(blurHash, 0, 1)
    val numY = sizeFlag / 9 + 1
    val numX = sizeFlag % 9 + 1
    val maxValue = (decode83(blurHash, 1, 2) + 1) / 166f
    val colors = Array(numX * numY) { FloatArray(3) }
    val dc = decode83(blurHash, 2, 6)
    colors[0][0] = srgbToLinear(dc shr 16)
    colors[0][1] = srgbToLinear((dc shr 8) and 255)
    colors[0][2] = srgbToLinear(dc and 255)
    for (i in 1 until numX * numY) {
        val ac = decode83(blurHash, 4 + i * 2, 6 + i * 2)
        val r = ac / (19 * 19)
        val g = (ac / 19) % 19
        val b = ac % 19
        colors[i][0] = signPow((r - 9) / 9f, 2f) * maxValue * punch
        colors[i][1] = signPow((g - 9) / 9f, 2f) * maxValue * punch
        colors[i][2] = signPow((b - 9) / 9f, 2f) * maxValue * punch
    }
    val cosX = Array(numX) { i -> FloatArray(width) { x -> cos(PI * x * i / width).toFloat() } }
    val cosY = Array(numY) { j -> FloatArray(height) { y -> cos(PI * y * j / height).toFloat() } }
    val pixels = IntArray(width * height)
    for (y in 0 until height) {
        for (x in 0 until width) {
            var r = 0f
            var g = 0f
            var b = 0f
            for (j in 0 until numY) {
                for (i in 0 until numX) {
                    val basis = cosX[i][x] * cosY[j][y]
                    val c = colors[j * numX + i]
                    r += c[0] * basis
                    g += c[1] * basis
                    b += c[2] * basis
                }
            }
            pixels[y * width + x] =
                (0xFF shl 24) or (linearToSrgb(r) shl 16) or (linearToSrgb(g) shl 8) or linearToSrgb(b)
        }
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

/** Default decode size of a blur hash when neither the caller nor the URI gives one. */
private const val DEFAULT_BLUR_HASH_SIDE = 100

/**
 * The bitmap size to decode a blur hash at: [size] when given, else the URI's `width` and
 * `height` query parameters, else 100×100.
 */
fun resolveBlurHashBitmapSize(uri: Uri?, size: Size?): Size {
    if (size != null && size.width > 0 && size.height > 0) return size
    val w = uri?.getQueryParameter("width")?.toIntOrNull()
    val h = uri?.getQueryParameter("height")?.toIntOrNull()
    if (w != null && h != null && w > 0 && h > 0) return Size(w, h)
    return Size(DEFAULT_BLUR_HASH_SIDE, DEFAULT_BLUR_HASH_SIDE)
}

fun blurHashMemoryCacheKey(blurHash: String, size: Size): String = "blurhash://$blurHash?size=$size"

