/*
 * Places the optional content in a Box that uses the given modifier and top-start alignment, and
 * renders nothing inside when content is null.
 */
package androidx.compose.ui.camera

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@ExperimentalCameraApi
@Composable
public fun CameraPreview(
    controller: CameraController,
    modifier: Modifier,
    content: (@Composable () -> Unit)?
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        content?.invoke()
    }
}
