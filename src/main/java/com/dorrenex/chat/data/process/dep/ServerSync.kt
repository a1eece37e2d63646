package com.dorrenex.chat.data.process.dep

import com.dorrenex.chat.basic.utils.coroutine.CoroutineTaskHelper

/**
 * 时间戳服务器同步管理器
 */
object ServerSync {

    /**
     * 时间戳差值，单位毫秒
     */
    @Volatile
    private var diffTimestamp: Long = 0L

    /**
     * 是否同步中
     */
    private var isSyncing = false

    /**
     * 同步响应时间线
     *
     * @param serverTimestamp 服务器响应提供的时间戳，单位毫秒，小于等于0时此方法无效。
     * @param apiUseTime API调用花费的时间，单位毫秒
     */
    @Synchronized
    fun syncServerTimestamp(serverTimestamp: Long, apiUseTime: Long) {
        // Non-positive server times are ignored, leaving the stored difference unchanged.
        if (serverTimestamp <= 0L) return
        // TODO 补齐实现
    }

    /**
     * 获取当前时间戳
     *
     * @return 当前时间戳，单位毫秒
     */
    @Synchronized
    fun requireTimestamp(): Long {
        // This is the device clock. GroupQuery writes and compares times from this same method, so
        // its intervals stay on one clock.
        return System.currentTimeMillis()
    }

    /**
     * 同步拉取服务器的时间戳
     */
    fun syncServerTimestamp() {
        // TODO 从服务器同步当前时间戳
        if (isSyncing) return
        CoroutineTaskHelper.runIoThread {
        }
    }
}
