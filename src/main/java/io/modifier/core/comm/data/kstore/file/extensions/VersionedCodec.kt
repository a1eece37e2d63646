/*
 * Stores one value of T as JSON in a file, with its format version as a JSON integer in a second
 * file; decode turns to the migration function only when the current serializer cannot read the
 * data.
 */
package io.modifier.core.comm.data.kstore.file.extensions

import io.modifier.core.comm.data.kstore.Codec
import kotlinx.io.buffered
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.io.decodeFromSource
import kotlinx.serialization.json.io.encodeToSink
import kotlinx.serialization.serializer
import java.io.FileNotFoundException

@OptIn(ExperimentalSerializationApi::class)
class VersionedCodec<T>(
    private val file: Path,
    private val version: Int = 0,
    private val json: Json,
    private val serializer: KSerializer<T>,
    private val migration: (Int, JsonElement) -> T?,
    private val versionPath: Path = Path("$file.version")
) : Codec<T> {
    /**
     * A missing data file yields null; a file that still parses is returned whatever version it
     * was written with.
     */
    override suspend fun decode(): T? = try {
        SystemFileSystem.source(file).buffered().use { source -> json.decodeFromSource(serializer, source) }
    } catch (_: FileNotFoundException) {
        null
    } catch (_: SerializationException) {
        // No version file counts as version 0.
        val fileVersion = if (SystemFileSystem.exists(versionPath))
            SystemFileSystem.source(versionPath).buffered().use { source -> json.decodeFromSource(serializer<Int>(), source) }
        else
            0
        // Reparsed as a raw JsonElement for the migration; content that is not JSON at all fails
        // here as well.
        val jsonElement =
            SystemFileSystem.source(file).buffered().use { source -> json.decodeFromSource(JsonElement.serializer(), source) }
        // The migrated value is not written back here.
        migration(fileVersion, jsonElement)
    }

    override suspend fun encode(value: T?) {
        if (value != null) {
            // The version is written first; append false replaces each file.
            SystemFileSystem.sink(versionPath, false).buffered().use { sink ->
                json.encodeToSink(serializer<Int>(), version, sink)
            }
            SystemFileSystem.sink(file, false).buffered().use { sink ->
                json.encodeToSink(serializer, value, sink)
            }
        } else {
            // Null removes both files.
            SystemFileSystem.delete(versionPath, false)
            SystemFileSystem.delete(file, false)
        }
    }
}
