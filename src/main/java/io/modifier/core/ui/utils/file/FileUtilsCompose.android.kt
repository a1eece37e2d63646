/*
 * Gives composables a FileUtils kept across recompositions and rebuilt only when the LocalContext
 * value changes.
 */
package io.modifier.core.ui.utils.file

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberFileUtils(): FileUtils {
    val context = LocalContext.current
    return remember(context) {
        createFileUtils(context)
    }
}
