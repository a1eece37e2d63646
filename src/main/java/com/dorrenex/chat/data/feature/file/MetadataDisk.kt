/*
 * Persists face metadata as one JSON array under a single key-value entry, storing each protobuf
 * message base64-encoded beside its expiry. Reads and writes both run on the default dispatcher.
 */
package com.dorrenex.chat.data.feature.file

import com.dorrenex.chat.data.local.kv.KVSimple
import io.modifier.kmp.chat.pb.PbImageFaceMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.toByteString

internal object MetadataDisk : FaceMetadataDisk {
    private const val key = "image-face-metadata-v1"
    /**
     * Unknown JSON fields are ignored, so stored entries that carry extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun read(): List<StoredFaceMetadata> = withContext(Dispatchers.Default) {
        val raw = KVSimple.get(key) ?: return@withContext emptyList()
        // 元数据属于可重建缓存；异常或非法大数据直接按未命中处理。
        if (raw.length > 2 * 1024 * 1024) return@withContext emptyList()
        json.decodeFromString<List<DiskEntry>>(raw).mapNotNull { entry ->
            runCatching {
                // An entry whose base64 or protobuf bytes fail to decode becomes null, and
                // mapNotNull drops it while keeping the other entries.
                val bytes = entry.encodedMetadata.decodeBase64() ?: return@runCatching null
                StoredFaceMetadata(PbImageFaceMetadata.ADAPTER.decode(bytes), entry.expiresAt)
            }.getOrNull()
        }
    }

    override suspend fun write(values: List<StoredFaceMetadata>) = withContext(Dispatchers.Default) {
        // Each write replaces the whole stored list, and expiresAt is saved exactly as given.
        KVSimple.put(key, json.encodeToString(values.map {
            DiskEntry(it.expiresAt, it.value.encode().toByteString().base64())
        }))
    }.run {  }
}
