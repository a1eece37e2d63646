package com.dorrenex.chat.data.process.query

import androidx.collection.LruCache
import com.dorrenex.chat.data.process.dep.AsyncTaskExecutors
import com.dorrenex.chat.data.process.dep.ServerSync
import java.util.Collections
import java.util.concurrent.ExecutorService

/**
 * 群查询服务
 *
 * 负责群信息的查询处理。
 *
 * 主要功能：
 * - 查询频率时间控制，避免重复查询
 * - 多线程查询和请求队列
 * - 支持同步和异步两种查询方式
 */
object GroupQuery {

    /**
     * 最大的单次查询列表数量
     */
    val limit: Int
        get() = 50

    /**
     * 查询请求的缓存刷新间隔
     */
    private const val INTERVALS_MILLIS = 3 * 60 * 1000L

    /**
     * 查询失败的重试次数
     */
    private const val RETRY = 2

    /**
     * 查询线程池
     *
     * 使用缓存线程池，可以自动创建和销毁线程，
     * 适合执行大量的短时异步查询任务。
     */
    private val threadPool: ExecutorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AsyncTaskExecutors.newCachedThreadPool("Contact-Query")
    }

    /**
     * 群查询请求时间记录
     *
     * 使用 LRU 缓存来记录每个群 ID 的最后一次查询时间，
     * 避免在短时间内对同一个群重复发起查询请求。
     */
    private val queryTick: LruCache<Long, Long>by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Holds at most 512 IDs; once full, the least recently used one is dropped, and that group
        // may be queried again before the interval ends.
        LruCache(512)
    }

    /**
     * 群查询请求队列
     *
     * 用于缓存待查询的群 ID 及其查询状态信息。
     * 使用同步列表确保线程安全，支持多线程读写操作。
     * - 避免重复查询：标记正在查询的ID，防止并发查询
     * - 查询调度：按照先进后出的顺序处理查询请求
     * - 重试机制：跟踪查询失败次数，超过最大重试次数后放弃
     */
    private val queue: MutableList<ContactData> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Collections.synchronizedList<ContactData>(ArrayList())
    }

    /**
     * 群查询请求状态
     *
     * @param key 群ID，同时作为唯一标识
     * @param querying 是否正在查询中
     * @param retryCount 重试次数计数
     */
    data class ContactData(
        val key: Long,
        @Volatile var querying: Boolean = false,
        @Volatile var retryCount: Int = 0
    )

    /**
     * 清除查询时间记录，支持多线程操作
     */
    fun clearQueue() {
        /**
         * Only timestamps are cleared; entries still waiting in queue stay there.
         */
        synchronized(queryTick) {
            queryTick.evictAll()
        }
    }

    /**
     * 检查指定 ID 是否在 [queue] 中且未超过重试次数
     *
     * @param id 群 ID
     * @return 是否正在查询
     */
    private fun isQuerying(id: Long) =
        fromQueue(id)?.let { RETRY >= it.retryCount } ?: false

    /**
     * 从 [queue] 中查找指定群 ID 的查询状态
     *
     * @param id 群 ID
     * @return 对应的 [ContactData] 对象，如果不存在则返回 null
     */
    private fun fromQueue(id: Long): ContactData? {
        // The synchronized wrapper guards single calls only, so iterating needs this lock on the
        // list itself.
        synchronized(queue) {
            for (contactData in queue) {
                if (contactData.key == id) {
                    return contactData
                }
            }
        }
        return null
    }

    /**
     * 检查指定 ID 距离上次查询是否已超过 [INTERVALS_MILLIS]
     *
     * @param id 需要检查的群 ID
     * @return 是否可以查询，没有查询记录时也可以查询
     */
    private fun allowQuery(id: Long): Boolean {
        synchronized(queryTick) {
            val lastTime = queryTick[id] ?: return true
            // Example: last query at 1,000,000 ms and now 1,180,000 ms gives a difference of
            // 180,000 ms, exactly 3 minutes, so it is allowed.
            return ServerSync.requireTimestamp() - lastTime >= INTERVALS_MILLIS
        }
    }

    /**
     * 从末尾获取要查询的群 ID
     *
     * 从队列末尾开始查找，选择尚未开始查询的特定数量的群 ID。
     * 这种方式实现了 LIFO（后进先出）的查询策略。
     *
     * @return 要查询的 [ContactData]
     */
    private fun getRequestUidFromQueueEnd(): Set<ContactData> {
        // Entries that failed RETRY times are removed first so they are never picked again.
        checkRetryCount()
        synchronized(queue) {
            val set = HashSet<ContactData>()
            // Walking from the end picks the most recently added entries first, at most limit of
            // them, skipping any already querying.
            for (i in queue.size - 1 downTo 0) {
                val data = queue[i]
                if (!data.querying) {
                    data.querying = true
                    set.add(data)
                    if (set.size == limit) break
                }
            }
            return set
        }
    }

    /**
     * 检查并清理重试次数过多的查询项
     *
     * 遍历查询队列，移除重试次数达到或超过 [RETRY] 的项，
     * 避免无效的重复查询占用资源。
     */
    private fun checkRetryCount() {
        synchronized(queue) {
            val iterator = queue.iterator()
            while (iterator.hasNext()) {
                val queueData = iterator.next()
                if (queueData.retryCount >= RETRY) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * 更新指定群 ID 的查询时间记录
     *
     * @param id 要更新查询时间的群 ID
     */
    private fun updateTime(id: Long) {
        synchronized(queryTick) {
            queryTick.put(id, ServerSync.requireTimestamp())
        }
    }

    /**
     * 启动查询循环
     *
     * 获取要查询的群 ID 列表并提交到线程池执行查询任务。
     * 如果没有需要查询的群 ID，则直接返回。
     */
    private fun startLoop() {
        val requestUidFromQueueEnd = getRequestUidFromQueueEnd()
        if (requestUidFromQueueEnd.isEmpty()) return
        // One batch per call. failed() calls startLoop again, so the remaining entries keep being
        // processed without a new request.
        threadPool.execute(requireExecuteQueryTask(requestUidFromQueueEnd))
    }

    /**
     * 集合时间控制算法，拿时间不重叠的 ID 列表
     *
     * @param idSet 需要核验的群 ID 集合
     * @param timeConstraint 是否启用查询间隔限制
     * @return 时间不重叠的 ID 列表
     */
    private fun getEnableIdList(idSet: Set<Long>, timeConstraint: Boolean): List<Long> {
        val array = ArrayList<Long>()
        // With timeConstraint false every ID passes, regardless of when it was last queried.
        if (timeConstraint) {
            for (contactId in idSet) {
                if (allowQuery(contactId)) array.add(contactId)
            }
            if (array.isEmpty()) {
            }
        } else idSet.forEach { i -> array.add(i) }
        return array
    }

    private fun queryAsync(id: Long, useServerCache: Boolean = true) {
        check(id > 0) { "需要查询的群ID必须大于0" }
        queryMultipleAsync(setOf(id), useServerCache)
    }

    /**
     * 异步查询多个群
     *
     * 处理群 ID 列表，对所有尚未被查询且不在冷却时间内的 ID，
     * 添加到查询队列中执行异步查询。
     *
     * @param idSet 要查询的群 ID 集合
     * @param useServerCache 是否优先使用服务器缓存查询
     */
    private fun queryMultipleAsync(idSet: Set<Long>, useServerCache: Boolean) {
        // One non-positive ID rejects the whole set and nothing is queued. An empty set passes and
        // only restarts the loop.
        check(idSet.all { it > 0 }) { "需要查询的群ID必须大于0" }
        val array = ArrayList<ContactData>()
        for (contact in idSet) {
            // An entry whose retryCount equals RETRY still counts as querying until
            // checkRetryCount removes it.
            if (!isQuerying(contact) && allowQuery(contact)) {
                array.add(ContactData(contact))
            }
        }

        // TODO 预查询

        queue.addAll(array)
        // Runs even when nothing new was added, giving leftover entries another pass.
        startLoop()
    }

    /**
     * Duplicate IDs in the list collapse into one.
     */
    private fun queryMultipleAsync(idSet: List<Long>, useServerCache: Boolean = true) = queryMultipleAsync(idSet.toSet(), useServerCache)

    /**
     * 群信息查询
     *
     * 注意：该方法是一个挂起函数，需要在协程环境中使用。
     *
     * @param id 要查询的群 ID
     * @param timeConstraint 是否启用查询间隔限制
     * @param useServerCache 是否允许使用服务器缓存
     * @return 群的信息，没有结果时为 null
     */
    suspend fun querySync(
        id: Long, timeConstraint: Boolean, useServerCache: Boolean = true
    ): GroupInfoTable? {
        check(id > 0) { "需要查询的群ID必须大于0" }
        return queryMultipleSync(
            setOf(id), timeConstraint, useServerCache
        ).firstOrNull()
    }

    /**
     * 多个群的信息查询
     *
     * 注意：该方法是一个挂起函数，需要在协程环境中使用。
     *
     * @param idSet 要查询的群 ID 列表
     * @param timeConstraint 是否启用查询间隔限制
     * @param useServerCache 是否允许使用服务器缓存
     * @return 群的信息列表
     */
    suspend fun queryMultipleSync(
        idSet: Set<Long>, timeConstraint: Boolean, useServerCache: Boolean = true
    ): List<GroupInfoTable> {
        check(idSet.all { it > 0 }) { "需要查询的群ID必须大于0" }
        return emptyList()
    }

    fun querySyncIoThread(
        id: Long, timeConstraint: Boolean, useServerCache: Boolean = true
    ): GroupInfoTable? {
        check(id > 0) { "需要查询的群ID必须大于0" }
        return queryMultipleSyncIoThread(
            setOf(id), timeConstraint, useServerCache
        ).firstOrNull()
    }

    fun queryMultipleSyncIoThread(
        idSet: Set<Long>, timeConstraint: Boolean, useServerCache: Boolean = true
    ): List<GroupInfoTable> {
        check(idSet.all { it > 0 }) { "需要查询的群ID必须大于0" }
        try {
            // TODO 实现查询
            return emptyList()
        } catch (_: Exception) {
            // Any exception becomes an empty list, the same result as no matching groups.
            return emptyList()
        }
    }

    /**
     * 创建执行查询的任务
     *
     * @param requestIdList 要查询的群数据集合
     * @return 可提交到线程池的查询任务
     */
    fun requireExecuteQueryTask(requestIdList: Set<ContactData>): Runnable =
        GroupAsyncQueryTask(requestIdList)

    /**
     * 查询任务 Task
     *
     * 用于在线程池中执行群信息查询的任务封装。
     *
     * @property userSet 要查询的群数据集合
     */
    private class GroupAsyncQueryTask(private val userSet: Set<ContactData>) : Thread() {

        /**
         * 增加重试次数并重置查询状态，清理超过重试次数的项后继续查询循环。
         */
        private fun failed() {
            // retryCount starts at 0, so an entry gets two attempts: after the second failure it
            // reaches 2 and checkRetryCount drops it.
            for (data in userSet.iterator()) {
                ++data.retryCount
                data.querying = false
            }
            checkRetryCount()
            startLoop()
        }

        // Pool threads call run directly; this Thread object itself is never started.
        override fun run() {
        }
    }

    /**
     * 通知群数据变化
     *
     * @param dbList 变化的群信息列表
     */
    fun noticeContactDataChanged(dbList: List<GroupInfoTable>) {
    }
}
