package com.calnevio.gif.compressor

import java.io.File

/**
 * Called on whichever thread runs the CompressTask.
 */
interface GifCompressListener {
    /**
     * 开始执行压缩
     *
     * @param source 原始文件名
     */
    fun onStart(source: String)

    /**
     * 执行压缩成功
     *
     * @param source 原始文件名
     * @param sink   压缩文件名
     */
    fun onCompleted(source: String, sink: File)

    /**
     * 执行压缩失败
     *
     * @param error
     */
    fun onFailed(error: Throwable)
}
