package io.modifier.core.comm

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity

/**
 * 自定义日志扩展
 * */
fun taggedLogger(tag: String, prefix: String = "Sample"): Lazy<TagLogger> = lazy { TagLogger(prefix, tag) }

private const val MAX_LOG_BYTES = 3 * 1000

/**
 * 超过 MAX_LOG_BYTES 的日志按 UTF-8 字节分段输出，每段带上相同的标识与序号
 * */
@Suppress("NOTHING_TO_INLINE")
private inline fun Logger.logChunks(
    severity: Severity,
    tag: String = this.tag,
    message: () -> String
) {
    // The message lambda runs only when this severity is enabled.
    if (config.minSeverity <= severity) {
        val text = message()
        val totalBytes = text.encodeToByteArray().size
        if (totalBytes <= MAX_LOG_BYTES) {
            if (config.minSeverity <= severity) {
                processLog(severity, tag, null, text)
            }
        } else {
            val chunks = text.chunkUtf8(MAX_LOG_BYTES)
            // The hash is masked to stay non-negative, so the id has no minus sign; for example, a
            // 5000-char text gives "3uw-…".
            val traceId = (text.length.toString(36) + "-" + (text.hashCode() and 0x7fffffff).toString(36))
            val totalChunks = chunks.size
            val totalWidth = totalChunks.toString().length

            chunks.forEachIndexed { index, chunk ->
                val current = (index + 1).toString().padStart(totalWidth, '0')
                val prefixedChunk = "[chunk#$traceId $current/$totalChunks] $chunk"
                if (this.config.minSeverity <= severity) {
                    this.processLog(severity, tag, null, prefixedChunk)
                }
            }
        }
    }
}

/**
 * 按 UTF-8 字节数切分字符串，不拆开代理对
 * */
fun String.chunkUtf8(maxBytes: Int): List<String> {
    require(maxBytes > 0) { "maxBytes must be greater than zero" }
    // Empty input still yields one chunk.
    if (isEmpty()) return listOf("")

    val chunks = mutableListOf<String>()
    var start = 0
    var chunkBytes = 0
    var index = 0
    while (index < length) {
        // A valid surrogate pair is measured and kept as one unit, while a lone surrogate counts
        // as one char.
        val nextIndex = index + if (this[index].isHighSurrogate() && index + 1 < length && this[index + 1].isLowSurrogate()) 2 else 1
        val itemBytes = substring(index, nextIndex).encodeToByteArray().size

        // The chunkBytes > 0 guard lets a single character wider than maxBytes start its own
        // chunk, so no empty chunk is emitted and the loop always advances.
        if (chunkBytes > 0 && chunkBytes + itemBytes > maxBytes) {
            chunks += substring(start, index)
            start = index
            chunkBytes = 0
        }

        chunkBytes += itemBytes
        index = nextIndex
    }
    chunks += substring(start)
    return chunks
}

class TagLogger(private val prefix: String, private val tag: String) {
    private val genTag get() = "$prefix $tag"

    fun d(message: String) {
        d { message }
    }
    fun d(block: () -> String) {
        Logger.logChunks(Severity.Debug, genTag, block)
    }

    fun i(message: String) {
        i { message }
    }
    fun i(block: () -> String) {
        Logger.logChunks(Severity.Info, genTag, block)
    }

    fun w(message: String) {
        w { message }
    }
    fun w(block: () -> String) {
        Logger.logChunks(Severity.Warn, genTag, block)
    }

    fun e(message: String) {
        e { message }
    }
    fun e(block: () -> String) {
        Logger.logChunks(Severity.Error, genTag, block)
    }
}
