/*
 * Keeps one lazily built FaceMetadataRepository, wired to the shared HTTP client, a millisecond
 * clock and MetadataDisk, so reads through the provider and upload invalidation use that same
 * instance.
 */
package com.dorrenex.chat.data.feature.file

import com.dorrenex.chat.data.remote.ktor.dorreNexHttpClient
import io.ktor.util.date.getTimeMillis
import io.modifier.core.ui.images.face.FaceCropMetadata
import io.modifier.core.ui.images.face.FaceMetadataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 单例：从服务端获取图片的人脸元数据，并通过 [FaceMetadataProvider] 对外提供。
 *
 * 上传成功后上层调用 [uploaded]：使该 URL 的元数据失效，并通知当前可见图片重新加载。
 */
object ImageFaces {
    /**
     * SupervisorJob stops one failed repository coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val repository by lazy {
        FaceMetadataRepository(
            scope = scope,
            fetchBatch = { urls -> fetchFaceMetadata(dorreNexHttpClient, urls) },
            now = { getTimeMillis() },
            disk = MetadataDisk,
        )
    }

    val provider: FaceMetadataProvider get() = repository

    suspend fun uploaded(url: String) {
        // Invalidation finishes before visible images are told to reload.
        repository.invalidate(url)
        FaceCropMetadata.invalidateVisibleImages()
    }
}
