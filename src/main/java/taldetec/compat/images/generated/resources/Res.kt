/*
 * Resolves relative resource paths under one fixed composeResources prefix, either reading the
 * file's bytes in a suspending call or building its URI. The nested objects hold no members here.
 */
package taldetec.compat.images.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
public object Res {
  /**
   * path must be relative. "drawable/a.png" reads
   * composeResources/taldetec.compat.images.generated.resources/drawable/a.png.
   */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/taldetec.compat.images.generated.resources/" + path)

  /**
   * Uses the same prefix as readBytes, so a given path names the same file for both calls.
   */
  public fun getUri(path: String): String =
      getResourceUri("composeResources/taldetec.compat.images.generated.resources/" + path)

  public object string

  public object drawable

  public object array

  public object plurals

  public object font
}
