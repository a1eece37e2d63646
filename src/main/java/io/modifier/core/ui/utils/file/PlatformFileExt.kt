package io.modifier.core.ui.utils.file

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.FileSystem
import okio.Path.Companion.toPath

/** The local path of the file. */
val PlatformFile.path: String
    get() = localPath

/** The last segment of the path, e.g. "a.png". */
val PlatformFile.name: String
    get() = localPath.toPath().name

/** The part of [name] after its last dot, or "" when it has none. */
val PlatformFile.extension: String
    get() = name.substringAfterLast('.', "")

/** [name] without its last dot and what follows. */
val PlatformFile.nameWithoutExtension: String
    get() = name.substringBeforeLast('.')

suspend fun PlatformFile.readBytes(): ByteArray = withContext(Dispatchers.IO) {
    FileSystem.SYSTEM.read(localPath.toPath()) { readByteArray() }
}

/** Replaces the file's content with [bytes], creating the file if needed. */
suspend fun PlatformFile.write(bytes: ByteArray) = withContext(Dispatchers.IO) {
    FileSystem.SYSTEM.write(localPath.toPath()) { write(bytes) }
}

/** Deletes the file; a missing file is no error. */
suspend fun PlatformFile.delete() = withContext(Dispatchers.IO) {
    FileSystem.SYSTEM.delete(localPath.toPath())
}
