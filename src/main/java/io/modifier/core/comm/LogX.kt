/*
 * Sends log text to Kermit's global Logger and splits any message over 3000 UTF-8 bytes into
 * numbered parts. LogX's companion functions go through logAny. taggedLogger lazily builds a
 * TagLogger whose methods go through the private Logger.logChunks with a "prefix tag" tag. Both
 * paths check the minimum severity before building the text, then log it whole or cut it with
 * chunkUtf8. Every part of one message shares a correlation id and a zero-padded index over the
 * total.
 */
package io.modifier.core.comm

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity

// Nachrichten über 3000 Bytes (UTF-8) werden in nummerierte Chunks aufgeteilt
class LogX private constructor() {
    /**
     * The private constructor plus this throwing init block stop any instance from being made,
     * even by reflection.
     */
    init{
        throw AssertionError()
    }
    companion object {
        /**
         * A null message or no args still logs text such as "null, ".
         */
        fun v(message: String?, vararg args: Any?) {
            logAny(Severity.Verbose) { message + ", " + args.joinToString() }
        }
        fun v(t: Throwable?) {
            logAny(Severity.Verbose) { t?.message + ", " + t?.stackTraceToString() }
        }
        fun d(message: String?, vararg args: Any?) {
            logAny(Severity.Debug) { message + ", " + args.joinToString() }
        }
        fun d(t: Throwable?) {
            logAny(Severity.Debug) { t?.message + ", " + t?.stackTraceToString() }
        }
        fun i(message: String?, vararg args: Any?) {
            logAny(Severity.Info) { message + ", " + args.joinToString() }
        }
        fun i(t: Throwable?) {
            logAny(Severity.Info) { t?.message + ", " + t?.stackTraceToString() }
        }
        fun w(message: String?, vararg args: Any?) {
            logAny(Severity.Warn) { message + ", " + args.joinToString() }
        }
        fun w(t: Throwable?) {
            logAny(Severity.Warn) { t?.message + ", " + t?.stackTraceToString() }
        }
        fun e(message: String?, vararg args: Any?) {
            logAny(Severity.Error) { message + ", " + args.joinToString() }
        }
        fun e(t: Throwable?) {
            logAny(Severity.Error) { t?.message + ", " + t?.stackTraceToString() }
        }

        /**
         * The lambda runs only after the severity check, so filtered calls never build the string.
         */
        @PublishedApi
        internal inline fun logAny(severity: Severity, buildMessage: () -> String) {
            val tag = Logger.tag
            val minSeverity = Logger.config.minSeverity
            if (minSeverity > severity) return
            val raw = buildMessage()
            val maxBytes = 3000
            // The limit counts encoded bytes, not characters: 1500 three-byte characters are 4500
            // bytes and get split.
            val payloadBytes = raw.encodeToByteArray()
            if (payloadBytes.size <= maxBytes) {
                Logger.log(severity, tag, throwable = null, message = raw)
                return
            }

            val chunks = raw.chunkUtf8(maxBytes)
            // Joins the length and the non-negative hash, both in base 36; a 4000-char text gives
            // "334-" plus the hash.
            val corr = (raw.length.toString(36) + "-" + raw.hashCode().and(0x7fffffff).toString(36))
            val total = chunks.size.toString()
            // Pads part numbers to the digit count of the total, e.g. 12 chunks print 01/12 to
            // 12/12.
            val width = total.length

            chunks.forEachIndexed { idx, text ->
                val part = (idx + 1).toString().padStart(width, '0')
                Logger.log(
                    severity,
                    tag,
                    throwable = null,
                    message = "[chunk#$corr $part/$total] $text"
                )
            }
        }
    }
}

/** Teilt die UTF-8 Bytes in max. [max] Bytes pro Chunk, ohne Codepoints zu zerschneiden (auch Surrogate Pairs). */
@PublishedApi
internal fun String.chunkUtf8(max: Int): List<String> {
    val bytes = this.encodeToByteArray()
    // Capacity is the ceiling of bytes over max, e.g. 7000 bytes at 3000 gives 3.
    val out = ArrayList<String>((bytes.size + max - 1) / max)
    var start = 0
    while (start < bytes.size) {
        var end = minOf(start + max, bytes.size)
        // Nicht innerhalb einer Multibyte-Sequenz trennen (Folgebytes 10xxxxxx)
        if (end < bytes.size && !isSafeBoundary(bytes[end])) {
            // If the cut lands on a continuation byte, this scans back to that character's lead
            // byte and cuts before it, which moves the whole character to the next chunk; if no
            // such byte is found after start, the cut stays where it was.
            var back = end - 1
            while (back > start && !isSafeBoundary(bytes[back])) back--
            if (back > start) end = back
        }
        val chunk = bytes.decodeToString(startIndex = start, endIndex = end)
        out.add(chunk)
        // The next chunk starts where this one ended, so no bytes are lost or repeated; an empty
        // string gives an empty list.
        start = end
    }
    return out
}

/**
 * Returns false only for continuation bytes of the form 10xxxxxx, e.g. 0xA9 and 0xC0 is 0x80.
 */
private fun isSafeBoundary(b: Byte): Boolean = (b.toInt() and 0xC0) != 0x80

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
    // Follows the same flow as logAny, but logs through processLog with the given tag.
    if (config.minSeverity <= severity) {
        val text = message()
        val totalBytes = text.encodeToByteArray().size
        if (totalBytes <= MAX_LOG_BYTES) {
            if (config.minSeverity <= severity) {
                processLog(severity, tag, null, text)
            }
        } else {
            val chunks = text.chunkUtf8(MAX_LOG_BYTES)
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
 * Each String overload wraps the message in a lambda and calls the lambda overload.
 */
class TagLogger(private val prefix: String, private val tag: String) {
    /**
     * Rebuilt on each call: the default prefix with tag "Net" gives "Sample Net".
     */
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
