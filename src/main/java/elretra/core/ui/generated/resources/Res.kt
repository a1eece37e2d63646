/*
 * Res is this module's entry point for resources. Its nested objects have no members and serve as
 * receivers for accessor properties of each kind. readBytes and getUri prefix a relative path with
 * this module's composeResources folder and pass it to the Compose resources library.
 */
package elretra.core.ui.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi

public object Res {
    public object drawable

    public object string

    public object font

    public object array

    public object plurals

    /**
     * The path is relative to this module's resource folder: "files/a.bin" reads
     * composeResources/elretra.core.ui.generated.resources/files/a.bin.
     */
    @OptIn(ExperimentalResourceApi::class)
    public suspend fun readBytes(path: String): ByteArray =
            org.jetbrains.compose.resources.readResourceBytes("composeResources/elretra.core.ui.generated.resources/$path")

    /**
     * Resolves the same prefixed path as readBytes, but returns a URI string for it, so it does
     * not suspend.
     */
    @OptIn(ExperimentalResourceApi::class)
    public fun getUri(path: String): String =
            org.jetbrains.compose.resources.getResourceUri("composeResources/elretra.core.ui.generated.resources/$path")
}
