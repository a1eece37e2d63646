package com.dorrenex.chat.data.process.dep

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 异步工作线程池管理器
 *
 * 用于管理不同场景的异步任务执行线程池，根据任务特性选择不同的线程池。
 *
 * 使用场景说明：
 * - [UNBOUNDED]: 用于需要轻线程任务量多的异步工作场景
 *               提供无限量的线程（受限于系统资源），适合IO密集型或短平快任务。
 * - [BOUNDED]:   用于需要耗时长的异步工作场景
 *               提供固定大小的线程池，避免线程过度竞争导致系统负载过高。
 * - [SERIAL]:    用于需要异步但需要排队顺序执行的工作场景
 *               单线程执行器，任务按照提交顺序依次执行，适合需要顺序处理的场景。
 *
 * 特性：
 * - 使用懒加载和同步机制确保线程安全的初始化
 * - 自动为线程命名，便于调试和日志追踪
 * - 合理设置线程数量，避免资源耗尽
 */
object AsyncTaskExecutors {

    /**
     * 无限量线程池
     *
     * 特点：
     * - 线程数量不固定，按需创建
     * - 空闲线程会被回收
     * - 适合执行大量短时任务
     *
     * 使用场景：
     * - 网络请求（多个并发请求）
     * - 文件读取/写入（IO密集型）
     * - 数据库操作
     * - 需要快速响应的异步任务
     */
    val UNBOUNDED: ExecutorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // A thread is created whenever no idle one is free, and idle threads exit after 60
        // seconds, so a burst of N blocking tasks can hold N threads at once.
        Executors.newCachedThreadPool(NumberThreadFactory("bat-async-unbounded"))
    }

    /**
     * 限定量线程池
     *
     * 特点：
     * - 线程数量固定（2-4个，根据CPU核心数动态调整）
     * - 避免过度并发导致的资源竞争
     * - 适合执行耗时较长的任务
     *
     * 使用场景：
     * - 图片处理/压缩
     * - 复杂计算任务
     * - 大文件处理
     * - 需要控制并发度的场景
     */
    val BOUNDED: ExecutorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Extra tasks wait in an unbounded queue and these threads never time out. Example: 8
        // processors give 7, capped to 4; 2 processors give 1, raised to 2.
        Executors.newFixedThreadPool(
            requireThreads(),
            NumberThreadFactory("bat-async-bounded")
        )
    }

    /**
     * 单线程执行器
     *
     * 特点：
     * - 只有一个线程，任务按照提交顺序依次执行
     * - 保证任务执行的顺序性
     * - 避免并发问题
     *
     * 使用场景：
     * - 需要保证操作顺序的场景
     * - 日志记录（避免并发写入）
     * - 状态更新（避免竞态条件）
     * - 需要串行化的操作
     */
    val SERIAL: ExecutorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Tasks run one at a time in submission order; if a task throws, a new thread takes over
        // the rest of the queue.
        Executors.newSingleThreadExecutor(NumberThreadFactory("bat-async-serial"))
    }

    /**
     * 数字线程工厂
     *
     * 为线程池中的线程添加数字序号，便于调试和日志分析。
     *
     * @property baseName 线程名称前缀
     */
    private class NumberThreadFactory(private val baseName: String) : ThreadFactory {
        /**
         * 线程计数器
         * 用于为每个线程分配唯一的序号
         */
        private val counter: AtomicInteger by lazy {
            // Numbering starts at 0, so the first thread is named like "bat-async-bounded-0". Each
            // factory counts on its own, so factories built with the same name repeat names.
            AtomicInteger()
        }

        /**
         * 创建新线程
         *
         * @param r 要执行的任务
         * @return 新创建的线程，名称格式为 "baseName-序号"
         */
        override fun newThread(r: Runnable) = Thread(
            r, baseName.plus("-").plus(counter.getAndIncrement())
        )
    }

    /**
     * 计算所需的线程数量
     *
     * 计算公式：min(max(可用处理器数-1, 2), 4)
     * - 至少保留1个CPU核心给其他任务使用
     * - 最少使用2个线程，保证基本的并发能力
     * - 最多使用4个线程，避免资源竞争和上下文切换开销
     *
     * @return 计算出的线程数量
     */
    private fun requireThreads() =
        (Runtime.getRuntime().availableProcessors() - 1).coerceAtMost(4).coerceAtLeast(2)

    /**
     * 创建一个带有定时缓存的单线程执行器
     *
     * 该方法创建一个可缓存的单线程执行器，具有15秒的超时回收时间。
     * 当执行器在15秒内没有任务处理时，线程会被销毁以释放系统资源。
     *
     * @param name 线程名称前缀，用于标识线程用途
     * @return 配置好的ExecutorService实例
     */
    fun newCachedSingleThreadExecutor(name: String): ExecutorService {
        // 创建线程池执行器：
        // - 核心线程数=1，最大线程数=1
        // - 空闲线程存活时间15秒
        // - 使用无界任务队列
        // - 配置命名线程工厂
        val singleThreadExecutor = ThreadPoolExecutor(1, 1, 15L, TimeUnit.SECONDS,
            LinkedBlockingQueue(), ThreadFactory { r -> Thread(r, name) })
        // 允许核心线程超时回收
        singleThreadExecutor.allowCoreThreadTimeOut(true)
        // Every thread gets the same name because only one exists at a time; after 15 idle seconds
        // it exits and the next submit starts a fresh one.
        return singleThreadExecutor
    }

    /**
     * 创建一个固定大小的线程池执行器
     *
     * 该方法创建一个固定线程数量的线程池，线程数量由系统可用处理器数量决定。
     * 该线程池会保持指定数量的线程持续运行，不会因空闲而被销毁。
     *
     * @param name 线程名称前缀，用于标识线程用途
     * @return 配置好的ExecutorService实例
     */
    fun newFixedThreadExecutor(name: String): ExecutorService =
        Executors.newFixedThreadPool(requireThreads(), NumberThreadFactory(name))

    /**
     * 创建一个可缓存的线程池执行器
     *
     * 该方法创建一个根据需求动态调整线程数量的线程池。
     * 当任务提交时，如果现有线程都在忙碌，会创建新线程；
     * 当线程空闲60秒后，会被回收。适合处理大量短期异步任务。
     *
     * @param name 线程名称前缀，用于标识线程用途
     * @return 配置好的ExecutorService实例
     */
    fun newCachedThreadPool(name: String): ExecutorService =
        Executors.newCachedThreadPool(NumberThreadFactory(name))
}
