/*
 * Runs one GIF compression on the calling thread. It prepares the sink and parses the source, then
 * either copies a small file unchanged or decodes, optionally re-encodes each frame through JPEG,
 * drops frames to a lower rate and writes a new GIF. Results reach the caller only through the
 * options listener: onCompleted on either path, or onFailed for any Exception. The fields outSize
 * and outFrameRate are filled during run and read later by sample and createGifEncoder, so the
 * decoder must be built before encoding.
 */
package com.calnevio.gif.compressor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size

import com.calnevio.gif.compressor.encoder.AnimatedGifEncoder
import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifBitmapProvider

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * gif 压缩任务
 */
class CompressTask(
    private val context: Context,
    private val options: GifCompressOptions
) : Runnable {

    /**
     * Exact target frame size, written by calculateSampleSize; the encoder uses it, not the
     * decoder's power-of-two sampled size.
     */
    private var outSize: Size = Size(0, 0)
    private var outFrameRate: Int = 0

    override fun run() {
        try {
            // Runs before onStart, so a failure preparing the sink reaches onFailed with no
            // onStart call.
            options.checkSinkFile()
            val startTime = System.currentTimeMillis()
            options.listener?.onStart(options.source.absolutePath)
            val gifMetaParser = GifMetaParser()
            // The same parser instance is later handed to createGifDecoder, which reads its header
            // and data.
            val sourceMetaData = gifMetaParser.parse(options.source)
            options.sourceMetaData = sourceMetaData
            // Files at or under ignoreSize bytes (51200 by default) are copied byte for byte, and
            // sinkMetaData stays unset because printCompressLog is skipped.
            if (options.source.length() <= options.ignoreSize) {
                copy(options.source, options.sink)
                options.listener?.onCompleted(options.source.absolutePath, options.sink)
                return
            }

            // Rounded to nearest: a 20 fps source with the default 0.7 scale gives 14 + 0.5 =
            // 14.5, truncated to 14.
            outFrameRate = (sourceMetaData.frameRate * options.frameRateScale + 0.5F).toInt()
            val gifDecoder = createGifDecoder(gifMetaParser, sourceMetaData)
            val decodeFrames = decode(gifDecoder)

            // The JPEG round trip runs only for qualities 1 through 70; the default 0 and any
            // value above 70 keep the decoded frames as they are.
            val sampleFrames = if (options.frameQuality in 1..70) {
                val qualityFrames = compressFrameBitmaps(decodeFrames, options.frameQuality)
                sample(sourceMetaData, qualityFrames)
            } else {
                sample(sourceMetaData, decodeFrames)
            }

            encode(sampleFrames)
            val totalTime = System.currentTimeMillis() - startTime
            options.printCompressLog(sourceMetaData, totalTime)
            options.listener?.onCompleted(options.source.absolutePath, options.sink)
        } catch (e: Exception) {
            // Any Exception from any step, including parsing and file I/O, ends the task here.
            options.listener?.onFailed(e)
        }
    }

    private fun round(value: Double): Int {
        return (value + 0.5).toInt()
    }

    /**
     * Returns a power-of-two subsample factor for the decoder and records the exact scaled size in
     * outSize. For example, 400x300 at scale 0.3 gives outSize 120x90 and ratios of 3 and 3;
     * highestOneBit(3) is 2, so the decoder halves the frames while the encoder targets 120x90.
     */
    private fun calculateSampleSize(width: Int, height: Int, scale: Float): Int {
        val outWidth = round((width * scale).toDouble())
        val outHeight = round((scale * height).toDouble())
        outSize = Size(outWidth, outHeight)
        val widthSampleSize = width / outWidth
        val heightSampleSize = height / outHeight
        val sampleSize = heightSampleSize.coerceAtLeast(widthSampleSize)
        // A scale above 1 gives ratios of 0, and highestOneBit(0) is 0, so the floor of 1 keeps
        // the decoder at full size.
        return 1.coerceAtLeast(Integer.highestOneBit(sampleSize))
    }

    /**
     * Fits the frame inside the target box using one shared scale, the smaller of the two ratios,
     * so the aspect ratio is kept.
     */
    private fun calculateScaleSize(
        width: Int, height: Int,
        targetWidth: Int, targetHeight: Int
    ): Size {
        val widthScale = targetWidth.toFloat() / width.toFloat()
        val heightScale = targetHeight.toFloat() / height.toFloat()
        val scale = widthScale.coerceAtMost(heightScale)
        val outWidth = round((width.toFloat() * scale).toDouble())
        val outHeight = round((scale * height.toFloat()).toDouble())
        return Size(outWidth, outHeight)
    }

    private fun createGifDecoder(
        metaParser: GifMetaParser,
        metaData: GifMetaData
    ): StandardGifDecoder {
        val inSampleSize =
            calculateSampleSize(metaData.width, metaData.height, options.sizeScale)
        val bitmapProvider =
            GifBitmapProvider(Glide.get(context).bitmapPool)
        val decoder = StandardGifDecoder(bitmapProvider)
        decoder.setData(
            metaParser.header,
            metaParser.data, inSampleSize
        )
        return decoder
    }

    private fun createGifEncoder(): AnimatedGifEncoder {
        val encoder = AnimatedGifEncoder()
        // The base-2 log of gctSize minus one is passed as the palette size: the default 256 gives
        // 8, so 7.
        val log = kotlin.math.ln(options.gctSize.toDouble()) / kotlin.math.ln(2.0)
        encoder.setPalSize(log.toInt() - 1)
        encoder.setQuality(10)
        encoder.setSize(outSize.width, outSize.height)
        encoder.setFrameRate(outFrameRate)
        encoder.setRepeat(0)
        return encoder
    }

    /**
     * Walks frameCount frames in order, advancing before each read; a null frame is dropped, so
     * the list can be shorter than frameCount.
     */
    private fun decode(gifDecoder: StandardGifDecoder): List<Bitmap> {
        val frames = mutableListOf<Bitmap>()
        for (i in 0 until gifDecoder.frameCount) {
            gifDecoder.advance()
            val frame = gifDecoder.nextFrame
            if (frame != null) {
                frames.add(frame)
            }
        }
        return frames
    }

    /**
     * 压缩帧的每一张图, 使用quality进行压缩
     * @param bitmaps 帧列表
     * @param quality 质量
     * @return List<Bitmap> 压缩后的帧列表
     */
    private fun compressFrameBitmaps(bitmaps: List<Bitmap>, quality: Int): List<Bitmap> {
        // Each source bitmap is recycled right after its copy is made, so the input list must not
        // be used afterwards.
        val frames = mutableListOf<Bitmap>()
        bitmaps.forEach {
            val bitmap = compressWithQuality(it, quality)
            frames.add(bitmap)
            it.recycle()
        }
        return frames
    }

    private fun compressWithQuality(original: Bitmap, quality: Int = 30): Bitmap {
        val byteArrayOutputStream = ByteArrayOutputStream()
        original.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        // Encoding to JPEG and decoding back quantises colours before palette reduction, and
        // returns a new bitmap separate from the original.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

    private fun sample(metaData: GifMetaData, frames: List<Bitmap>): List<Bitmap> {
        val frameSampler =
            FrameSampler(metaData.frameRate, outFrameRate)
        val sampleFrames = mutableListOf<Bitmap>()
        // Indexes frames by source frame number while FrameSampler decides per index whether to
        // keep it; indices past the end of frames are skipped.
        repeat((0 until metaData.frameCount).count()) {
            var bitmap: Bitmap? = null
            // shouldRenderFrame is called once per source index even when that index has no
            // decoded frame, keeping the sampler aligned with frame numbers.
            if (frameSampler.shouldRenderFrame()) {
                bitmap = frames.getOrNull(it)
            }
            if (bitmap != null) {
                sampleFrames.add(bitmap)
            }
        }
        return sampleFrames
    }

    private fun encode(frames: List<Bitmap>) {
        val e = createGifEncoder()
        e.start(options.sink.absolutePath)
        // Frames are written in list order between start and finish.
        frames.forEach { e.addFrame(it) }
        e.finish()
    }

    private fun copy(src: File, dest: File) {
        BufferedInputStream(FileInputStream(src)).use { reader ->
            BufferedOutputStream(FileOutputStream(dest)).use { writer ->
                val buffer = ByteArray(1024)
                var length: Int
                // read returns -1 at end of stream, which ends the loop; use closes both streams
                // even if a write throws.
                while (reader.read(buffer).also { length = it } > 0) {
                    writer.write(buffer, 0, length)
                }
            }
        }
    }
}
