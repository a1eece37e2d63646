/*
 * Android implementations of the shared file helpers, built on the FileKit library and Android
 * bitmap APIs. Picking and saving go through the library's dialogs, then copy the bytes into the
 * app cache and return that cached PlatformFile, or null when the dialog yields nothing. Image
 * compression decodes, optionally downscales, re-encodes and frees its bitmaps.
 */
package io.modifier.core.ui.utils.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.activity.ComponentActivity

import io.modifier.core.comm.context.AppContext

import java.io.ByteArrayOutputStream

import kotlin.math.roundToInt

import io.github.vinceglb.filekit.FileKit as KitFileKit
import io.github.vinceglb.filekit.name
import io.github.vinceglb.filekit.readBytes
import io.github.vinceglb.filekit.write
import io.github.vinceglb.filekit.dialogs.FileKitMode
import io.github.vinceglb.filekit.dialogs.FileKitType as KitFileType
import io.github.vinceglb.filekit.dialogs.init
import io.github.vinceglb.filekit.dialogs.openFilePicker
import io.github.vinceglb.filekit.dialogs.openFileSaver

/**
 * Passes the hosting activity to the library; call this before the picker or saver functions open
 * dialogs.
 */
fun FileKit.init(activity: ComponentActivity) {
    KitFileKit.init(activity)
}

fun platformCacheDirectory(): String = AppContext.context.cacheDir.absolutePath

/**
 * The shared type maps one-to-one onto the library type, with File forwarding its MIME list.
 */
suspend fun platformPickFile(type: FileKitType): PlatformFile? {
    val pickerType = when (type) {
        FileKitType.Image -> KitFileType.Image
        FileKitType.Video -> KitFileType.Video
        FileKitType.ImageAndVideo -> KitFileType.ImageAndVideo
        is FileKitType.File -> KitFileType.File(*type.mimeTypes.toTypedArray())
    }
    // The nanoTime prefix lets two picks of files with the same name coexist in the cache.
    val picked = KitFileKit.openFilePicker(
        type = pickerType,
        mode = FileKitMode.Single,
    ) ?: return null

    // Copy the picked file into the app cache so it can be accessed later
    val cachedFile = PlatformFile(
        FileKit.cacheDir,
        "picked-${System.nanoTime()}-${picked.name}",
    )
    cachedFile.write(picked.readBytes())
    return cachedFile
}

suspend fun platformSaveFile(
    data: ByteArray,
    fileName: String,
    extension: String,
): PlatformFile? {
    // Returns null if the dialog gives no file; the bytes then go to both the chosen location and
    // a cache file named fileName.extension, which a later save with that name overwrites.
    val saved = KitFileKit.openFileSaver(
        suggestedName = fileName,
        extension = extension,
    ) ?: return null

    saved.write(data)

    val cachedFile = PlatformFile(
        FileKit.cacheDir,
        "$fileName.$extension",
    )
    cachedFile.write(data)
    return cachedFile
}

fun platformCompressImage(
    bytes: ByteArray,
    format: ImageFormat,
    quality: Int,
    maxWidth: Int,
    maxHeight: Int,
): ByteArray {
    val input = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        ?: throw IllegalArgumentException("Invalid image")

    // Capped at 1.0, so images only shrink: 4000x3000 with limits 1000x1000 gives min(0.25, 0.333)
    // = 0.25, producing 1000x750.
    val scale = minOf(
        1.0,
        minOf(
            maxWidth.toDouble() / input.width.toDouble(),
            maxHeight.toDouble() / input.height.toDouble(),
        ),
    )

    val processed = if (scale < 1.0) {
        // coerceAtLeast(1) stops very thin images from rounding to a zero dimension.
        val newWidth = (input.width * scale).roundToInt().coerceAtLeast(1)
        val newHeight = (input.height * scale).roundToInt().coerceAtLeast(1)
        Bitmap.createScaledBitmap(input, newWidth, newHeight, true)
    } else {
        input
    }

    try {
        return ByteArrayOutputStream().use { stream ->
            val androidFormat = when (format) {
                ImageFormat.JPEG -> Bitmap.CompressFormat.JPEG
                ImageFormat.PNG -> Bitmap.CompressFormat.PNG
                ImageFormat.WEBP -> Bitmap.CompressFormat.WEBP
            }
            val ok = processed.compress(androidFormat, quality, stream)
            if (!ok) {
                throw IllegalStateException("Image compression failed")
            }
            stream.toByteArray()
        }
    } finally {
        // The identity check skips a second recycle when no scaled copy was made, and finally
        // frees both bitmaps even if compression throws.
        if (processed !== input) {
            processed.recycle()
        }
        input.recycle()
    }
}
