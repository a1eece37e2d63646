/*
 * Creates the directory at this path with any missing parents if it is absent, returning the path
 * for chaining.
 */
package io.modifier.core.comm.ext

import java.io.IOException
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem

@Throws(IOException::class)
fun Path.require(): Path {
    if (!SystemFileSystem.exists(this)) {
        SystemFileSystem.createDirectories(this, false)
    }
    return this
}
