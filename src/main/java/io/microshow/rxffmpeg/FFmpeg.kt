/*
 * Queues FFmpeg command tasks and runs them one at a time through a lazily created RxFFmpegInvoke.
 * Results reach the caller by one of three routes: listener callbacks posted to the main thread, a
 * CompletableDeferred awaited by a suspend caller, or a monitor lock on which a blocking caller
 * waits. Each entry point adds a CmdTask to taskList and calls cmdExecute. cmdExecute claims the
 * head of the list in runningTask and starts the command on a cached thread pool. The shared
 * globalListener receives the native callbacks and reports the outcome of the running task. It
 * then calls next(), which removes that task, clears runningTask and starts the following one.
 */
package io.microshow.rxffmpeg

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.JvmStatic

/**
 * 底层处理类
 *
 */
object FFmpeg {

    internal var allowLog = false
    /**
     * Kept here so that cmd() can apply it when the native instance is created after allowPrintLog
     * was called.
     */
    private var allowNativeLog = false

    /**
     * Null until cmd() first creates it, so allowPrintLog and destroy only reach an instance that
     * already exists.
     */
    @Volatile
    private var ffmpegCmd: RxFFmpegInvoke? = null

    /**
     * Incremented before use, so generated ids start at 1 and are never 0, the value returned for
     * an empty command.
     */
    private val taskIdGenerator: AtomicInteger by lazy { AtomicInteger(0) }
    /**
     * Holds the task whose command is executing, or null when nothing runs; cmdExecute claims it
     * with compareAndSet and next() clears it.
     */
    private val runningTask: AtomicReference<CmdTask> by lazy { AtomicReference<CmdTask>() }
    /**
     * Pool threads are named "abc-0", "abc-1" and so on; the pool starts commands and delivers
     * lock notifications.
     */
    private val executor by lazy {
        Executors.newCachedThreadPool(NumberThreadFactory("abc"))
    }
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * FIFO queue, guarded by its own monitor; the running task stays at index 0 until next()
     * removes it.
     */
    private val taskList by lazy { ArrayList<CmdTask>() }

    /**
     * 是否允许输出日志
     * @param allowLog 总开关，表示日志是否会输出
     * @param allowNativeLog 是否输出native层日志
     */
    @JvmStatic
    fun allowPrintLog(allowLog: Boolean, allowNativeLog: Boolean = false) {
        this.allowLog = allowLog
        this.allowNativeLog = allowNativeLog
        // Applied only to an instance that already exists; otherwise cmd() applies the stored flag
        // at creation.
        ffmpegCmd?.setDebug(allowNativeLog)
    }

    /**
     * 生成一个唯一的任务ID，如果多线程操作建议使用这种方式生成ID，以便管理任务。
     */
    @JvmStatic
    fun requireUniqueTaskId(): Int {
        return generateTaskId()
    }

    /**
     * 执行命令, 基于任务管理的方式执行，状态通过[listener]回调，回调在主线程执行
     * @param command 要执行的命令
     * @param uniqueId 任务的id，如果id<=0，函数会生成一个>0的id，id用做控制任务
     * @param listener 执行回调，回调在主线程执行
     * @return 返回任务id，命令为空时返回0
     */
    @JvmStatic
    fun executeCmd(command: Array<String>, uniqueId: Int, listener: IFFmpegListener): Int {
        // The empty-command error is delivered synchronously on the caller's thread, not posted to
        // the main thread.
        if (command.isEmpty()) {
            listener.onError("'command' must not be empty.")
            return 0
        }
        // For example, uniqueId 5 is kept as is, while 0 or -3 is replaced by the next counter
        // value.
        val task = CmdTask(id = checkTaskId(uniqueId), command = command, listener = listener)
        addTask(task)
        // Runs cmdExecute on a pool thread, so the caller gets the id back immediately.
        execute { cmdExecute() }
        return task.id
    }

    /**
     * 执行命令
     * @param uniqueId 如果id<=0，函数会生成一个>0的id，id用做控制任务
     */
    @JvmStatic
    fun executeCmdIO(command: Array<String>, uniqueId: Int): CmdOk {
        if (command.isEmpty()) return CmdOk(0, false, command, "命令为空")
        val lock = Object()
        val task = CmdTask(id = checkTaskId(uniqueId), command = command, lock = lock)
        addTask(task)
        Logs.i("==> 添加任务. ID:${task.id}")
        // If another task is running, this call returns at once; the task waits in the queue until
        // next() starts it.
        cmdExecute()
        // Blocks the calling thread until a callback or destroy() calls notifyAll on lock. If the
        // wait is interrupted, the task is taken out of the queue and a failed CmdOk is returned.
        synchronized(lock) {
            try {
                // The loop re-checks result after every wakeup; result is set by globalListener,
                // notifyCancel or destroy.
                while (task.result == null) {
                    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                    (lock as java.lang.Object).wait()
                }
            } catch (e: Exception) {
                removeTask(task)
                return CmdOk(task.id, false, command, "线程等待超时")
            }
        }
        // A null result becomes false and a null message becomes an empty string.
        return task.res()
    }

    /**
     * 执行命令
     * @param uniqueId 如果id<=0，函数会生成一个>0的id，id用做控制任务
     */
    suspend fun executeCmd(command: Array<String>, uniqueId: Int = 0): CmdOk {
        if (command.isEmpty()) return CmdOk(0, false, command, "命令为空")
        // Completed with true on finish and false on cancel, error or destroy; the outcome is then
        // read from task.result through res().
        val deferred = CompletableDeferred<Boolean>()
        val task = CmdTask(id = checkTaskId(uniqueId), command = command, deferred = deferred)
        addTask(task)
        Logs.i("==> 添加任务. ID:${task.id}")
        cmdExecute()
        deferred.await()
        return task.res()
    }

    /**
     * 是否空闲，所有命令均执行结束
     */
    val isIdle: Boolean
        get() = synchronized(taskList) { taskList.isEmpty() }

    /**
     * 取消id对应的任务，当前执行的任务会立即被取消
     */
    fun cancel(taskId: Int) {
        // The running task is stopped through exit(), and its own callback later removes it. A
        // waiting task is taken off the queue and its caller is told it was cancelled.
        runningTask.get()?.let {
            if (it.id == taskId) {
                cmd().exit()
                return
            }
        }
        // Returning right after remove ends the iteration, so the list is never changed while the
        // loop continues; an unknown id changes nothing.
        synchronized(taskList) {
            taskList.forEach {
                if (it.id == taskId) {
                    taskList.remove(it)
                    notifyCancel(it)
                    return
                }
            }
        }
    }

    /**
     * 取消所有任务，等待中的任务会立即结束，执行中的会在FFmpeg进程完成后才会结束
     */
    fun destroy() {
        synchronized(taskList) {
            // Every queued task is told it was cancelled, including the one at index 0 that may be
            // running.
            taskList.forEach {
                when {
                    it.listener != null -> main { it.listener.onCancel() }
                    it.deferred != null -> it.deferred.complete(false)
                    it.lock != null -> {
                        try {
                            synchronized(it.lock) {
                                it.result = false
                                @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                                (it.lock as java.lang.Object).notifyAll()
                            }
                        } catch (e: Exception) {

                        }
                    }
                }
            }
            // runningTask is not cleared here; the running command's own callback later calls
            // next(), and removing a task that is already gone does nothing.
            taskList.clear()
        }
        ffmpegCmd?.onDestroy()
    }

    /**
     * Creates the instance on first use with double-checked locking and applies the stored native
     * log flag.
     */
    @Synchronized
    private fun cmd(): RxFFmpegInvoke {
        if (ffmpegCmd == null) {
            synchronized(FFmpeg::class.java) {
                if (ffmpegCmd == null) {
                    ffmpegCmd = RxFFmpegInvoke.getInstance()
                    ffmpegCmd?.setDebug(allowNativeLog)
                }
            }
        }
        return checkNotNull(ffmpegCmd)
    }

    private fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    private fun main(runnable: Runnable) {
        handler.post(runnable)
    }

    private fun checkTaskId(id: Int) = if (id > 0) id else generateTaskId()

    /**
     * addAndGet returns the new value: the first call gives 1, the next gives 2.
     */
    @Synchronized
    private fun generateTaskId() = taskIdGenerator.addAndGet(1)

    private fun addTask(task: CmdTask) {
        synchronized(taskList) {
            taskList.add(task)
        }
    }

    /**
     * With null, the head is removed, which is the running task because cmdExecute always takes
     * first(); on an empty list removeAt(0) throws IndexOutOfBoundsException.
     */
    private fun removeTask(task: CmdTask?) {
        if (task == null) {
            synchronized(taskList) {
                taskList.removeAt(0)
            }
        } else {
            synchronized(taskList) {
                taskList.remove(task)
            }
        }
    }

    /**
     * The branches are checked in the order listener, deferred, lock, and only the first match is
     * notified.
     */
    private fun notifyCancel(task: CmdTask) {
        when {
            task.listener != null -> main { task.listener.onCancel() }
            task.deferred != null -> task.deferred.complete(false)
            task.lock != null -> synchronized(task.lock) {
                task.result = false
                @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                (task.lock as java.lang.Object).notifyAll()
            }
        }
    }

    /**
     * 开始执行队列中的第一个任务，已有任务在执行时直接返回。
     */
    private fun cmdExecute() {
        // This fast check is done without the lock; the compareAndSet below is what stops two
        // callers from both starting a task.
        if (runningTask.get() != null) {
            Logs.e("==> 有正在执行的未结束任务，需要等待任务完成。")
            return
        }
        var task: CmdTask
        synchronized(taskList) {
            if (taskList.isEmpty()) {
                // With nothing queued, the global listener is detached from the native instance;
                // calling cmd() here creates the instance if it does not exist yet.
                cmd().setFfmpegListener(null)
                Logs.e("==> 待处理任务列表为空。")
                return
            }
            Logs.i("==> 待处理任务数量：${taskList.size}")
            // The head is read but not removed, so it remains in taskList while it runs.
            task = taskList.first()
            if (!runningTask.compareAndSet(null, task)) return
        }
        runningTask.set(task)
        execute {
            // The listener is attached before runCommand so that every callback of this command
            // reaches globalListener.
            cmd().setFfmpegListener(globalListener)
            Logs.i("==> 开始执行任务，ID：${task.id}")
            cmd().runCommand(task.command)
        }
    }

    /**
     * onFinish, onCancel and onError share one pattern: pause, record the result, notify through
     * the task's channel, then call next(). If no task is running, next(null) drops the head of
     * the queue.
     */
    private val globalListener = object :IFFmpegListener{
        override fun onFinish() {
            val t = runningTask.get() ?: run {
                threadWait()
                next(null)
                return
            }
            Logs.i("==> onFinish. task:${t.id}")
            when {
                t.deferred != null -> {
                    threadWait()
                    t.result = true
                    t.deferred.complete(true)
                    next(t)
                }
                t.lock != null -> {
                    threadWait()
                    // The notifyAll is handed to the pool, so the callback thread goes straight on
                    // to next(); result is written inside the monitor that the waiter reads under.
                    execute {
                        synchronized(t.lock) {
                            t.result = true
                            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                            (t.lock as java.lang.Object).notifyAll()
                        }
                    }
                    next(t)
                }
                else -> {
                    threadWait()
                    t.result = true
                    if (t.listener != null) {
                        main { t.listener.onFinish() }
                        // Cleared after a listener task; cmdExecute attaches it again before the
                        // next command runs.
                        cmd().setFfmpegListener(null)
                    }
                    next(t)
                }
            }

        }

        override fun onProgress(progress: Int, progressTime: Long) {
            // Non-positive values are ignored; a report equal to the last stored one, for example
            // (40, 1200) sent twice, is dropped.
            if (progress <= 0 || progressTime <= 0) return
            val t = runningTask.get() ?: return
            if (t.progress.progress == progress && t.progress.time == progressTime) {
                return
            } else {
                t.progress.progress = progress
                t.progress.time = progressTime
                Logs.i("==> onProgress. task:${t.id}，progress:${progress}, progressTime:${progressTime}")
            }
            // Only listener tasks receive progress; deferred and lock tasks only have their stored
            // progress updated.
            t.listener ?: return
            main { t.listener.onProgress(progress, progressTime) }
        }

        override fun onCancel() {
            val t = runningTask.get() ?: run {
                threadWait()
                next(null)
                return
            }
            Logs.i("==> onCancel. task:${t.id}")
            when {
                t.deferred != null -> {
                    threadWait()
                    t.result = false
                    t.deferred.complete(false)
                    next(t)
                }
                t.lock != null -> {
                    threadWait()
                    execute {
                        synchronized(t.lock) {
                            t.result = false
                            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                            (t.lock as java.lang.Object).notifyAll()
                        }
                    }
                    next(t)
                }
                else -> {
                    threadWait()
                    t.result = false
                    if (t.listener != null) {
                        main { t.listener.onCancel() }
                        cmd().setFfmpegListener(null)
                    }
                    next(t)
                }
            }

        }

        override fun onError(message: String) {
            val t = runningTask.get() ?: run {
                threadWait()
                next(null)
                return
            }
            Logs.e("==> onError. task:${t.id}, message:${message}")
            // Stored before branching, so res() also returns the message to deferred and lock
            // callers.
            t.message = message
            when {
                t.deferred != null -> {
                    threadWait()
                    t.result = false
                    t.deferred.complete(false)
                    next(t)
                }
                t.lock != null -> {
                    threadWait()
                    execute {
                        synchronized(t.lock) {
                            t.result = false
                            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                            (t.lock as java.lang.Object).notifyAll()
                        }
                    }
                    next(t)
                }
                else -> {
                    threadWait()
                    t.result = false
                    if (t.listener != null) {
                        main { t.listener.onError(message) }
                        cmd().setFfmpegListener(null)
                    }
                    next(t)
                }
            }

        }
    }

    /**
     * The order matters: runningTask must be null before cmdExecute runs, or it returns at its
     * first check and the queue stalls.
     */
    private fun next(task: CmdTask?) {
        removeTask(task)
        runningTask.set(null)
        cmdExecute()
    }

    /**
     * Pauses the callback thread for 200 ms before each outcome is delivered; an interruption is
     * ignored.
     */
    private fun threadWait() {
        try { Thread.sleep(200) } catch (e: Exception) { }
    }

    /**
     * Each task carries exactly one result channel: lock, deferred or listener.
     */
    private data class CmdTask(
        val id: Int,
        val command: Array<String>,
        val lock: Any? = null,
        val deferred: CompletableDeferred<Boolean>? = null,
        val listener: IFFmpegListener? = null,
        var result: Boolean? = null,
        val progress: Progress = Progress(),
        var message: String? = null
    ) {

        /**
         * The mutable result, progress and message are left out, so taskList.remove still finds a
         * task after its state changes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CmdTask

            if (id != other.id) return false
            // Arrays are compared by content, because == on arrays compares references.
            if (!command.contentEquals(other.command)) return false
            if (lock != other.lock) return false
            if (deferred != other.deferred) return false
            if (listener != other.listener) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + command.contentHashCode()
            result = 31 * result + (lock?.hashCode() ?: 0)
            result = 31 * result + (deferred?.hashCode() ?: 0)
            result = 31 * result + (listener?.hashCode() ?: 0)
            return result
        }

        fun res() = CmdOk(id, result ?: false, command, message ?: "")
    }

    /**
     * The MIN_VALUE defaults can never equal a positive report, so the first valid progress always
     * passes the duplicate check.
     */
    private data class Progress(
        var progress: Int = Int.MIN_VALUE,
        var time: Long = Long.MIN_VALUE
    )

    private class NumberThreadFactory(private val baseName: String) : ThreadFactory {
        private val counter by lazy { AtomicInteger() }
        /**
         * Thread numbers start at 0 for each factory.
         */
        override fun newThread(r: Runnable) = Thread(r, "$baseName-${counter.getAndIncrement()}")
    }

}
