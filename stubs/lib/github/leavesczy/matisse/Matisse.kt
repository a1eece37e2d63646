// Stand-in for Matisse (not served here): picking goes through the system picker (ACTION_GET_CONTENT).
package github.leavesczy.matisse

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable

/** Which media the picker offers. */
sealed class MediaType(internal val mimeType: String) {
    data object ImageOnly : MediaType("image/*")
}

/** One picked item. */
data class MediaResource(
    val uri: Uri,
    val name: String,
    val mimeType: String,
) {
    fun isVideo(): Boolean = mimeType.startsWith("video/")
}

/**
 * Draws media in Matisse's own gallery. The system picker used here draws its own thumbnails, so
 * the engine is kept with the request but not called.
 */
interface ImageEngine : Parcelable {
    @Composable
    fun Thumbnail(mediaResource: MediaResource)

    @Composable
    fun Image(mediaResource: MediaResource)
}

/** A pick request. */
class Matisse(
    val maxSelectable: Int = 1,
    val imageEngine: ImageEngine,
    val mediaTypeExclusive: Boolean = true,
    val mediaType: MediaType,
)

/** Opens the system picker and returns the picked media (null when cancelled). */
class MatisseContract : ActivityResultContract<Matisse, List<MediaResource>?>() {
    private var context: Context? = null
    private var maxSelectable = 1

    override fun createIntent(context: Context, input: Matisse): Intent {
        this.context = context.applicationContext
        maxSelectable = input.maxSelectable.coerceAtLeast(1)
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input.mediaType.mimeType)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<MediaResource>? {
        if (resultCode != android.app.Activity.RESULT_OK || intent == null) return null
        val uris = buildList {
            val clip = intent.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let(::add)
            }
            val single = intent.data
            if (single != null && single !in this) add(single)
        }.take(maxSelectable)
        if (uris.isEmpty()) return null
        return uris.map { describe(it) }
    }

    private fun describe(uri: Uri): MediaResource {
        val resolver = context?.contentResolver
        var name: String? = null
        if (resolver != null) {
            runCatching {
                resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c ->
                    if (c.moveToFirst()) name = c.getString(0)
                }
            }
        }
        val mime = resolver?.let { runCatching { it.getType(uri) }.getOrNull() } ?: "image/*"
        return MediaResource(
            uri = uri,
            name = name ?: uri.lastPathSegment.orEmpty(),
            mimeType = mime,
        )
    }
}
