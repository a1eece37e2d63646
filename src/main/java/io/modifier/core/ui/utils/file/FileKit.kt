package io.modifier.core.ui.utils.file

/**
 * Entry point of the file helpers: the cache directory, image compression and (on Android)
 * [init] with the activity whose pickers the dialogs use.
 */
object FileKit

/** The app's cache directory. */
val FileKit.cacheDir: PlatformFile
    get() = PlatformFile(platformCacheDirectory())

/**
 * Decodes [bytes], scales the image down to fit [maxWidth] x [maxHeight] (never up) and encodes
 * it again in [format] at [quality].
 */
fun FileKit.compressImage(
    bytes: ByteArray,
    format: ImageFormat = ImageFormat.JPEG,
    quality: Int,
    maxWidth: Int,
    maxHeight: Int,
): ByteArray = platformCompressImage(bytes, format, quality, maxWidth, maxHeight)
