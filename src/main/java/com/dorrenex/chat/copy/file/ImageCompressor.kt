/*
 * Downscales an image file by a power-of-two sample size and writes it as a JPEG at the given
 * quality. The file is decoded twice: first for bounds only, to read the source size, then for
 * pixels at the chosen inSampleSize, so the full-resolution bitmap is never held in memory.
 */
package com.dorrenex.chat.copy.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

object ImageCompressor {
    /**
     * Returns false when the input does not decode to an image (missing, corrupt or not an image),
     * and writes no output then.
     */
    fun compressImage(imagePath: String, outputPath: String, quality: Int): Boolean {
        val options = BitmapFactory.Options()
        // A bounds-only decode returns no bitmap and fills only outWidth and outHeight; these are
        // -1 when the file cannot be read, so the sample size then stays 1.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        val srcWidth = options.outWidth
        val srcHeight = options.outHeight
        val reqWidth = 800
        val reqHeight = 800
        var inSampleSize = 1
        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            val halfHeight = srcHeight / 2
            val halfWidth = srcWidth / 2
            // Doubles while both halves still reach 800 after division. For 4000x3000 the halves
            // are 2000x1500: at 1 both pass, so it becomes 2; at 2 the height gives 750, so the
            // loop stops and the image decodes at about 2000x1500.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        // This second decode is the only failure check, so an unreadable input returns false
        // before any output file is touched.
        val bitmap = BitmapFactory.decodeFile(imagePath, options) ?: return false
        val outputFile = File(outputPath)
        // Creates missing directories before the stream is opened; FileOutputStream then truncates
        // any existing file at outputPath.
        outputFile.parentFile.mkdirs()
        outputFile.createNewFile()
        FileOutputStream(outputFile).use { fileOutputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream)
            fileOutputStream.flush()
        }
        return true
    }
}
