package elretra.feature.dorrenex.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

/**
 * This prefix must match MD in the string resource items, or reads and item paths would point at
 * different folders.
 */
private const val MD: String = "composeResources/elretra.feature.dorrenex.generated.resources/"

actual object Res {
    actual object drawable

    actual object string

    actual object font

    actual object array

    actual object plurals

    @OptIn(ExperimentalResourceApi::class)
    actual suspend fun readBytes(path: String): ByteArray = readResourceBytes("$MD$path")

    @OptIn(ExperimentalResourceApi::class)
    actual fun getUri(path: String): String = getResourceUri("$MD$path")
}
