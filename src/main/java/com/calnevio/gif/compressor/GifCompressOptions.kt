/*
 * Holds the settings for one compression and, after a run, the parsed metadata of the source and
 * the output. Setters return the same instance for chaining. CompressTask reads the internal
 * fields, calls checkSinkFile before any work and calls printCompressLog after a full compression.
 * Only printCompressLog fills sinkMetaData, so that value exists only after a compression that was
 * not a plain copy succeeds.
 */
package com.calnevio.gif.compressor

import android.util.Log

import java.io.File
import java.util.Locale

import kotlin.math.ln
import kotlin.math.pow
import kotlin.properties.Delegates

/**
 * gif 压缩参数
 */
class GifCompressOptions(
    val source: File,
    val sink: File,
    internal val printLog: Boolean = false
) {

    /**
     * 设置原文件的meta信息
     */
    var sourceMetaData: GifMetaData by Delegates.notNull()
        /**
         * Backed by Delegates.notNull, so reading it before CompressTask has parsed the source
         * throws IllegalStateException.
         */
        internal set

    /**
     * 压缩文件的meta信息
     */
    var sinkMetaData: GifMetaData? = null
        /**
         * Stays null for sources copied under ignoreSize, because only printCompressLog assigns
         * it.
         */
        private set

    /**
     * Multiplied into the source width and height to get the output size; 0.5 halves each side.
     */
    internal var sizeScale: Float = 0.5F

    /**
     * Used as a JPEG quality only within 1..70; the default 0 turns that step off.
     */
    internal var frameQuality: Int = 0
        private set

    /**
     * 全局色彩表大小
     */
    internal var gctSize: Int = 256
        private set

    /**
     * 帧率缩小比例
     */
    internal var frameRateScale: Float = 0.7F
        /**
         * Multiplied by the source frame rate and rounded to get the output rate.
         */
        private set

    /**
     * 忽略小于该大小的文件压缩
     */
    internal var ignoreSize: Long = 51200L
        private set

    /**
     * 压缩任务执行监听器
     *
     * @see GifCompressListener
     */
    internal var listener: GifCompressListener? = null

    /**
     * No range check here; the value goes straight into calculateSampleSize.
     */
    fun setSizeScale(scale: Float): GifCompressOptions {
        this.sizeScale = scale
        return this
    }

    /**
     * 设置全局色彩表大小
     *
     * @param gctSize 全局色彩表大小
     */
    fun setGctSize(gctSize: Int): GifCompressOptions {
        // The encoder receives the truncated base-2 log minus one: 128 gives 6, and 200 gives
        // 7.64, truncated to 7, then 6.
        this.gctSize = gctSize
        return this
    }

    /**
     * 设置帧率缩小比例
     *
     * @param frameRateScale 帧率缩小比例
     */
    fun setFrameRateScale(frameRateScale: Float): GifCompressOptions {
        this.frameRateScale = frameRateScale
        return this
    }

    fun setFrameQuality(frameQuality: Int): GifCompressOptions {
        this.frameQuality = frameQuality
        return this
    }

    /**
     * 设置忽略文件大小
     *
     * @param byteSize 忽略文件的大小，默认为 50K
     */
    fun setIgnoreSize(byteSize: Long): GifCompressOptions {
        // Compared with File.length(), so the value is in bytes; the default 51200 is 50 KB.
        this.ignoreSize = byteSize
        return this
    }

    /**
     * 设置执行监听器
     */
    fun setListener(listener: GifCompressListener): GifCompressOptions {
        this.listener = listener
        return this
    }

    /**
     * 删除已存在的压缩文件并重新创建
     */
    internal fun checkSinkFile() {
        // An existing file is deleted so createNewFile starts from an empty one; a directory at
        // that path is left alone.
        if (sink.exists() && sink.isFile) {
            sink.delete()
        }
        val parentDir = sink.parentFile
        if (parentDir != null) {
            if (!parentDir.exists()) {
                parentDir.mkdirs()
            }
        } else {
            // With no parent directory the method returns before createNewFile, and the sink is
            // only created when copy or encode writes to it.
            return
        }
        // Can throw IOException, which run reports through onFailed.
        sink.createNewFile()
    }

    internal fun printCompressLog(sourceMeta: GifMetaData, time: Long) {
        // 解析压缩后的 gif 文件, 获取压缩后的信息
        val sinkMeta = GifMetaParser().parse(sink)
        sinkMetaData = sinkMeta
        // The sink is parsed even when logging is off, so sinkMetaData is set either way.
        if (!printLog) return
        val log = buildLog(sourceMeta, sinkMeta, time)
        Log.i("Gif Compressor", log)
    }

    private fun buildLog(
        sourceMeta: GifMetaData,
        sinkMeta: GifMetaData,
        time: Long
    ): String {
        val topBorder =
            "┌-------------------------------------------------------------------------\n"
        val timeLine = "| 压缩耗时:${time}ms" + "\n"

        val sourceLine = "| <原始文件> " +
                "size:${lengthToSize(sourceMeta.fileSize)}, " +
                "width:${sourceMeta.width}, " +
                "height:${sourceMeta.height}, " +
                "frameCount:${sourceMeta.frameCount}, " +
                "frameRate:${sourceMeta.frameRate}, " +
                "gctSize:${sourceMeta.gctSize}, " +
                "duration:${sourceMeta.duration}" +
                "\n"
        val sinkLine = "| <压缩文件> " +
                "size:${lengthToSize(sinkMeta.fileSize)}, " +
                "width:${sinkMeta.width}, " +
                "height:${sinkMeta.height}, " +
                "frameCount:${sinkMeta.frameCount}, " +
                "frameRate:${sinkMeta.frameRate}, " +
                "gctSize:${sinkMeta.gctSize}, " +
                "duration:${sinkMeta.duration}"
        val bottomBorder =
            "\n└-------------------------------------------------------------------------"
        // sourceLine ends in a newline and bottomBorder starts with one, so sinkLine needs
        // neither.
        return topBorder + timeLine + sourceLine + sinkLine + bottomBorder
    }

    /**
     * Picks the unit by taking the log in that base: 1536 bytes gives exp 1, prefix K and
     * 1536/1024 = 1.5, printed as 1.5 KB. Values under one unit print raw, as in 512 B.
     */
    private fun lengthToSize(bytes: Long, internationalUnit: Boolean = false): String {
        val unit = if (internationalUnit) 1000 else 1024
        if (bytes < unit) return "$bytes B"
        val exp = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
        val pre: String = (if (internationalUnit) "kMGTPE" else "KMGTPE")[exp - 1].toString()
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / unit.toDouble().pow(exp), pre)
    }

}
