/*
 * Shows a text panel for one image request: the request's uri, then the decoded width, height and
 * MIME type on success or the error message on failure.
 */
package com.dorrenex.chat.basic.compose.mediaPreview.img

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.github.panpf.sketch.request.ImageResult

/** The address of the shown image and, once loaded, its size and type, or why it failed. */
@Composable
fun PhotoInfo(result: ImageResult?) {
    Column(Modifier.padding(20.dp)) {
        Text(result?.request?.uri.orEmpty(), style = MaterialTheme.typography.bodySmall)
        when (result) {
            is ImageResult.Success ->
                Text("${result.imageInfo.width} x ${result.imageInfo.height}  ${result.imageInfo.mimeType}")
            is ImageResult.Error -> Text(result.throwable.message.orEmpty())
            // Before any result exists, only the uri line is drawn, and it is empty.
            null -> Unit
        }
    }
}
