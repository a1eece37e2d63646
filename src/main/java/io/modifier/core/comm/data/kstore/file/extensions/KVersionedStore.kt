/*
 * Builds a KStore whose codec keeps the data file and a separate version file, and lets data that
 * no longer decodes as T be migrated; T's serializer comes from the given Json's serializers
 * module.
 */
package io.modifier.core.comm.data.kstore.file.extensions

import io.ktor.serialization.kotlinx.json.DefaultJson
import io.modifier.core.comm.data.kstore.KStore
import kotlinx.io.files.Path
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

inline fun <reified T> storeOf(
    file: Path,
    version: Int,
    default: T? = null,
    enableCache: Boolean = true,
    json: Json = DefaultJson,
    versionPath: Path = Path("$file.version"),
    noinline migration: (Int, JsonElement) -> T? = DefaultMigration(default)
): KStore<T> {
    val serializer = json.serializersModule.serializer<T>()
    val codec = VersionedCodec(
        file = file,
        version = version,
        json = json,
        serializer = serializer,
        migration = migration,
        versionPath = versionPath
    )
    return KStore<T>(
        default = default,
        enableCache = enableCache,
        codec = codec
    )
}

/**
 * Migration that ignores the stored data and falls back to [default].
 */
fun <T> DefaultMigration(default: T?): (Int, JsonElement) -> T? = { _, _ -> default }
