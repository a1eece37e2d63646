/*
 * Gives Res one nested holder per resource kind and resolves paths under its fixed
 * composeResources prefix.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package elretra.core.sketch_lcm.generated.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  public object drawable

  public object string

  public object plurals

  public object array

  public object font

  /**
   * The path is appended as-is, so "files/a.txt" reads
   * "composeResources/elretra.core.sketch_lcm.generated.resources/files/a.txt". This call suspends
   * until the bytes load.
   */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/elretra.core.sketch_lcm.generated.resources/" + path)

  public fun getUri(path: String): String =
      getResourceUri("composeResources/elretra.core.sketch_lcm.generated.resources/" + path)
}
