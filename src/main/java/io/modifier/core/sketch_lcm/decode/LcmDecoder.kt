/*
 * Plugs LCM decoding into Sketch: the factory accepts a fetch result when its mime type equals the
 * LCM constant, or otherwise when its header bytes pass the LCM check. Each decoder reads the
 * image info at most once and keeps it behind a lock, while decode delegates the full decode to
 * decodeLcm.
 */
package io.modifier.core.sketch_lcm.decode

import com.github.panpf.sketch.decode.DecodeResult
import com.github.panpf.sketch.decode.Decoder
import com.github.panpf.sketch.decode.ImageInfo
import com.github.panpf.sketch.fetch.FetchResult
import com.github.panpf.sketch.request.RequestContext
import com.github.panpf.sketch.source.DataSource

import io.modifier.core.sketch_lcm.decode.internal.decodeLcm
import io.modifier.core.sketch_lcm.decode.internal.isLcm
import io.modifier.core.sketch_lcm.decode.internal.readLcmImageInfo

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Decoder for LCM data. The image info is read once and cached.
 */
public class LcmDecoder(
    private val requestContext: RequestContext,
    private val dataSource: DataSource

) : Decoder {
    companion object {
        const val MIME_TYPE = "lcm/lcm"
    }

    public class Factory : Decoder.Factory {
        public override val key: String = "LcmDecoder()"

        override fun create(requestContext: RequestContext, fetchResult: FetchResult): LcmDecoder? {
            // Returning null lets the registry try other decoders for this data.
            if (!isApplicable(fetchResult)) return null
            return LcmDecoder(
                requestContext = requestContext,
                dataSource = fetchResult.dataSource,
            )
        }

        // Accepts a declared LCM mime type or LCM header bytes
        private fun isApplicable(result: FetchResult,): Boolean {
            val resultMimeType = result.mimeType
            if (resultMimeType == LcmDecoder.MIME_TYPE) {
                return true
            }
            // The header check covers sources whose declared mime type is missing or different.
            return isLcm(result.headerBytes)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality depends only on the class, so any two Factory instances are equal, which
            // matches the hash code of the constant key.
            if (other == null || this::class != other::class) return false
            return true
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }

        override fun toString(): String = key
    }

    private val lock = ReentrantLock()
    private var _imageInfo: ImageInfo? = null

    override val imageInfo: ImageInfo
        get() = lock.withLock {
            // The lock keeps concurrent callers from reading twice. If the read throws, nothing is
            // cached and the next call tries again.
            _imageInfo ?: dataSource.readLcmImageInfo(requestContext).apply { _imageInfo = this }
        }

    /**
     * The full decode does not use the cached image info.
     */
    override fun decode(): DecodeResult {
        return dataSource.decodeLcm(requestContext)
    }
}
