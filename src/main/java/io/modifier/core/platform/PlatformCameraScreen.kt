/*
 * A full-screen capture flow with two states chosen by imageBytes. While it is null, a preview
 * state shows close and shutter buttons. While it holds bytes, a review state shows the decoded
 * picture with retake and confirm buttons. The shutter passes the controller, the saver plugin and
 * imageBytes to a capture routine in a coroutine. Retake sets imageBytes back to null, which
 * returns to the preview. handleImageCapture is a separate helper: it takes one picture, saves a
 * copy and then passes the bytes to its callback, in that order.
 */
package io.modifier.core.platform

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.weltatra.cameraK.controller.CameraController
import com.weltatra.cameraK.controller.rememberCameraController
import com.weltatra.imagesaverplugin.ImageSaverPlugin
import kotlinx.coroutines.launch

/**
 * The camera controls refer to Material icons by these names; each getter reads Icons.Filled when
 * it is accessed.
 */
internal val switchCamera: ImageVector get() = Icons.Filled.Cameraswitch
internal val cross: ImageVector get() = Icons.Filled.Add
internal val camera: ImageVector get() = Icons.Filled.Camera

/**
 * Takes the picture, keeps a copy through [plugin] and hands the bytes to [onImageCaptured]. A
 * cancelled capture hands nothing on.
 */
internal suspend fun handleImageCapture(
    controller: CameraController,
    plugin: ImageSaverPlugin,
    onImageCaptured: (ByteArray) -> Unit,
) {
    val bytes = controller.takePicture() ?: return
    // The save finishes before the callback runs. The file name carries the capture time in
    // milliseconds, so captures in different milliseconds get different names.
    plugin.saveImage(bytes, "camera-${System.currentTimeMillis()}")
    onImageCaptured(bytes)
}

/**
 * Takes a picture and shows it for confirmation: the check hands its bytes to [onTake] and closes
 * the screen through [onCancel]; the close button drops it for another try. [onCancel] also runs
 * when the screen leaves the composition.
 */
@Composable
fun PlatformCameraScreen(onTake: (ByteArray) -> Unit, onCancel: () -> Unit) {
    val context = LocalContext.current
    val controller = rememberCameraController()
    // One saver is created per composition from the current context.
    val plugin = remember { ImageSaverPlugin(context) }
    // This is the only state that switches between preview and review.
    val imageBytes = remember { mutableStateOf<ByteArray?>(null) }
    // The scope belongs to the composition, so a capture still running when the screen leaves is
    // cancelled.
    val scope = rememberCoroutineScope()
    // Keyed on Unit, the effect is set up once and is disposed only when the screen leaves the
    // composition.
    DisposableEffect(Unit) { PlatformCameraScreenOnDispose(onCancel) }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // The state is read into a local val so that both branches see one value and the else
        // branch gets a non-null smart cast.
        val bytes = imageBytes.value
        if (bytes == null) {
            IconButton(
                onClick = onCancel,
                modifier = Modifier.align(Alignment.TopStart).statusBarsPadding().padding(16.dp),
                content = ComposableSingletonsCameraAndroid.`lambda-2`,
            )
            // The capture runs in the composition's scope instead of blocking the click handler.
            Button(
                onClick = { scope.launch { enhancedCameraCapture(controller, plugin, imageBytes) } },
                modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(32.dp),
                shape = CircleShape,
                content = ComposableSingletonsCameraAndroid.`lambda-3`,
            )
        } else {
            // Decoding is keyed on the byte array, so it runs again only for a new capture. Bytes
            // that fail to decode give null; then no image is drawn and only the buttons remain.
            val bitmap = remember(bytes) { BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap() }
            bitmap?.let { Image(it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit) }
            Row(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding().padding(32.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Clearing the state drops this capture and brings the preview back.
                IconButton(onClick = { imageBytes.value = null }, content = ComposableSingletonsCameraAndroid.`lambda-4`)
                // onTake receives the bytes before onCancel runs, so a caller can store them
                // before the screen closes.
                IconButton(
                    onClick = {
                        onTake(bytes)
                        onCancel()
                    },
                    content = ComposableSingletonsCameraAndroid.`lambda-5`,
                )
            }
        }
    }
}
