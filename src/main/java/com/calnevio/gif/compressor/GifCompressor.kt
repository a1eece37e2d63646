/*
 * Starts a CompressTask either on a shared background pool or inline in the caller's coroutine,
 * passing the task only the application context.
 */
package com.calnevio.gif.compressor

import android.content.Context

import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CompletableDeferred

object GifCompressor {

    /**
     * Created on first use. Core and maximum size are both processors + 1 and the queue is
     * unbounded, so extra tasks wait rather than being rejected, and the 60 second keep-alive has
     * no threads above core to act on.
     */
    private val executor: ThreadPoolExecutor by lazy {
        val processors = Runtime.getRuntime().availableProcessors()
        ThreadPoolExecutor(
            processors + 1,
            processors + 1,
            60,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            Factory()
        )
    }

    private class Factory : ThreadFactory {

        /**
         * Thread names count up from 1 across every thread this factory creates.
         */
        private val count = AtomicInteger(1)

        override fun newThread(runnable: Runnable): Thread {
            val index = count.getAndIncrement()
            return Thread(runnable, "GIF Thread #$index")
        }

    }

    fun compress(context: Context, options: GifCompressOptions) {
        // Throws IllegalStateException when no listener is set, since an asynchronous run reports
        // only through the listener.
        check(options.listener != null) { "异步调用请先设置执行监听器" }
        executor.submit(CompressTask(context.applicationContext, options))
    }

    suspend fun syncCompress(
        context: Context,
        options: GifCompressOptions
    ): Throwable? {
        // Any listener the caller set is replaced by one that completes the deferred with null on
        // success or with the error.
        options.listener = null
        val deferred = CompletableDeferred<Throwable?>()
        options.setListener(object : GifCompressListener {
            override fun onStart(source: String) = Unit
            override fun onCompleted(source: String, sink: File) {
                deferred.complete(null)
            }

            override fun onFailed(error: Throwable) {
                deferred.complete(error)
            }
        })
        val task = CompressTask(context.applicationContext, options)
        // Runs on the current thread; run has already reported success or an Exception when it
        // returns, so await finds the deferred complete.
        task.run()
        return deferred.await()
    }

}
