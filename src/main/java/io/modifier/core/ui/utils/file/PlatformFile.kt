/*
 * Holds a file's local path as a string.
 */
package io.modifier.core.ui.utils.file

import okio.Path.Companion.toPath

class PlatformFile(val localPath: String) {
    /**
     * Okio joins the parent path and the child name, so parent "/a" and child "b" give "/a/b".
     */
    constructor(parent: PlatformFile, child: String) : this(
        parent.localPath.toPath().resolve(child).toString()
    )
}
