/*
 * Gives this feature module the same Res shape as the core module. The folder prefix is kept in MD
 * and joined directly to the path the caller passes to readBytes or getUri.
 */
package elretra.feature.dorrenex.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

/**
 * The prefix ends in a slash, so callers pass relative paths such as "files/a.bin".
 */
private const val MD: String = "composeResources/elretra.feature.dorrenex.generated.resources/"

object Res {
    object drawable

    object string

    object font

    object array

    object plurals

    @OptIn(ExperimentalResourceApi::class)
    suspend fun readBytes(path: String): ByteArray = readResourceBytes("$MD$path")

    @OptIn(ExperimentalResourceApi::class)
    fun getUri(path: String): String = getResourceUri("$MD$path")
}
