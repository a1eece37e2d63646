package io.modifier.core.comm.utils

import kotlinx.serialization.json.Json

/**
 * The app's shared JSON instance: unknown keys are skipped, so data written by another version
 * still decodes, and defaults are written out.
 */
val JSON = Json {
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = true
}
