// Stand-in for FileKit dialogs on Android (not served here): system pickers through activity-result APIs, files from the served filekit-core.
package io.github.vinceglb.filekit.dialogs

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.manualFileKitCoreInitialization
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** How many files a picker returns. */
sealed interface FileKitMode {
    /**
     * This stub has only a single-file mode. FileKit also offers FileKitMode.Multiple, which lets
     * the user pick several files at once.
     */
    data object Single : FileKitMode
}

/** What a picker offers. [File] takes mime types ("image/png") or extensions ("pdf"). */
sealed interface FileKitType {
    data object Image : FileKitType
    data object Video : FileKitType
    data object ImageAndVideo : FileKitType
    class File(vararg val extensions: String) : FileKitType
}

private object Dialogs {
    var activity: WeakReference<ComponentActivity>? = null
    val keys = AtomicInteger()
}

/** Binds the dialogs to [activity]'s result registry and initialises filekit-core. */
fun FileKit.init(activity: ComponentActivity) {
    FileKit.manualFileKitCoreInitialization(activity.applicationContext)
    Dialogs.activity = WeakReference(activity)
}

/** Opens the system picker; null when the user cancels. */
suspend fun FileKit.openFilePicker(
    type: FileKitType = FileKitType.File(),
    mode: FileKitMode.Single = FileKitMode.Single,
): PlatformFile? {
    val uri: Uri? = when (type) {
        FileKitType.Image -> launch(ActivityResultContracts.PickVisualMedia(), media(ActivityResultContracts.PickVisualMedia.ImageOnly))
        FileKitType.Video -> launch(ActivityResultContracts.PickVisualMedia(), media(ActivityResultContracts.PickVisualMedia.VideoOnly))
        FileKitType.ImageAndVideo -> launch(ActivityResultContracts.PickVisualMedia(), media(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
        is FileKitType.File -> launch(ActivityResultContracts.OpenDocument(), mimeTypes(type.extensions))
    }
    return uri?.let { PlatformFile(it) }
}

/** Opens the system "create document" dialog; null when the user cancels. */
suspend fun FileKit.openFileSaver(
    suggestedName: String,
    extension: String? = null,
): PlatformFile? {
    val mime = extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) }
        ?: "application/octet-stream"
    val name = if (extension.isNullOrEmpty()) suggestedName else "$suggestedName.$extension"
    val uri = launch(ActivityResultContracts.CreateDocument(mime), name)
    return uri?.let { PlatformFile(it) }
}

private fun media(type: ActivityResultContracts.PickVisualMedia.VisualMediaType) =
    PickVisualMediaRequest.Builder().setMediaType(type).build()

private fun mimeTypes(entries: Array<out String>): Array<String> {
    if (entries.isEmpty()) return arrayOf("*/*")
    val map = MimeTypeMap.getSingleton()
    return entries.map { e ->
        if ('/' in e) e else map.getMimeTypeFromExtension(e.removePrefix(".").lowercase()) ?: "*/*"
    }.distinct().toTypedArray()
}

private suspend fun <I, O> launch(contract: ActivityResultContract<I, O>, input: I): O =
    withContext(Dispatchers.Main.immediate) {
        val registry: ActivityResultRegistry = Dialogs.activity?.get()?.activityResultRegistry
            ?: error("FileKit.init(activity) must be called before opening a dialog")
        suspendCancellableCoroutine { cont ->
            var launcher: ActivityResultLauncher<I>? = null
            launcher = registry.register("FileKitDialogs#" + Dialogs.keys.incrementAndGet(), contract) { result ->
                launcher?.unregister()
                if (cont.isActive) cont.resume(result)
            }
            cont.invokeOnCancellation { launcher.unregister() }
            launcher.launch(input)
        }
    }
