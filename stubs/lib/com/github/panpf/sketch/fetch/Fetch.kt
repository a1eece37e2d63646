// Stand-in for Sketch 4 (not served here): fetched data as decoders see it.
package com.github.panpf.sketch.fetch

import com.github.panpf.sketch.source.DataSource
import okio.buffer

/** The fetched data, its mime type when known, and its first bytes for sniffing the format. */
class FetchResult(val dataSource: DataSource, val mimeType: String?) {
    val headerBytes: ByteArray by lazy {
        dataSource.openSource().buffer().use { source ->
            val out = ByteArray(100)
            var n = 0
            while (n < out.size) {
                val r = source.read(out, n, out.size - n)
                if (r <= 0) break
                n += r
            }
            out.copyOf(n)
        }
    }
}

/** True for "blurhash:" URIs, which carry a blur hash in place of an address. */
fun isBlurHashUri(uri: String): Boolean = uri.startsWith("blurhash:", ignoreCase = true)
