package com.weltatra.cameraK.controller

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Takes pictures through the device's camera app: each picture is written to a new file of the
 * app cache, which the camera app gets through the app's FileProvider.
 */
class CameraController internal constructor(private val context: Context) {
    internal var launcher: ActivityResultLauncher<Uri>? = null
    private var pending: CompletableDeferred<Boolean>? = null

    internal fun onResult(saved: Boolean) {
        pending?.complete(saved)
    }

    /** Opens the camera app and waits for it: the picture's JPEG bytes, or null when cancelled. */
    suspend fun takePicture(): ByteArray? {
        val launcher = launcher ?: return null
        val file = File(context.cacheDir, "camera-${System.nanoTime()}.jpg")
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val result = CompletableDeferred<Boolean>().also { pending = it }
        launcher.launch(uri)
        val saved = result.await()
        return withContext(Dispatchers.IO) {
            try {
                if (saved && file.length() > 0) file.readBytes() else null
            } finally {
                file.delete()
            }
        }
    }
}

@Composable
fun rememberCameraController(): CameraController {
    val context = LocalContext.current
    val controller = remember { CameraController(context) }
    controller.launcher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) {
        controller.onResult(it)
    }
    return controller
}
