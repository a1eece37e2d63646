package com.dorrenex.chat.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

/**
 * This prefix must match MD in the resource items, or reads and item paths would point at
 * different folders.
 */
private const val MD: String = "composeResources/com.dorrenex.chat.generated.resources/"

object Res {
    object drawable

    @OptIn(ExperimentalResourceApi::class)
    suspend fun readBytes(path: String): ByteArray = readResourceBytes("$MD$path")

    @OptIn(ExperimentalResourceApi::class)
    fun getUri(path: String): String = getResourceUri("$MD$path")
}
