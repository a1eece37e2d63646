package io.modifier.core.ui.utils.file

import android.content.Context

/**
 * Android factory; each call creates a separate AndroidFileUtils bound to the given context.
 */
fun createFileUtils(context: Context): FileUtils {
    return AndroidFileUtils(context)
}
