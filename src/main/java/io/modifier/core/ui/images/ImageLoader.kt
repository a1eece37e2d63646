/*
 * Builds a Coil image loader with a memory cache capped at a quarter of available memory, a disk
 * cache in the system temp directory, and crossfade, adding a debug logger only when debug is set.
 */
package io.modifier.core.ui.images

import android.content.Context
import coil3.ImageLoader
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.request.crossfade
import coil3.util.DebugLogger
import okio.FileSystem

fun newImageLoader(context: Context, debug: Boolean): ImageLoader {
  val builder =
    ImageLoader
      .Builder(context)
      .memoryCache {
        MemoryCache
          .Builder()
          .maxSizePercent(context, 0.25)
          .build()
      }.diskCache {
        newDiskCache()
      }.crossfade(true)
  if (debug) {
    builder.logger(DebugLogger())
  }
  return builder.build()
}

/**
 * Each call builds a new disk cache over the same temp directory.
 */
fun newDiskCache(): DiskCache =
  DiskCache
    .Builder()
    .directory(FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("image_cache"))
    .maxSizeBytes(512L * 1024 * 1024) // 512MB
    .build()
