/*
 * Collects small top-level helpers: index bounds checks, splitting a list into copied chunks,
 * try/catch wrappers that catch Exception and return null, a fallback value or a default, a
 * Boolean yes/no expression, and throttled click listeners. Both singleClick overloads read and
 * write lastClickTime, which is stored in the view's tag under one resource id, so they share one
 * throttle window per view. doubleClick keeps its timestamps in locals captured by the listener it
 * installs, so each call starts with fresh state.
 */
package com.dorrenex.chat.basic.ext

import android.view.View
import android.widget.Checkable
import com.dorrenex.chat.R

/**
 * Int是正确的序号判定.
 */
fun Int.inBounds(collection: Collection<*>): Boolean {
    // True only for 0 until size, so an empty collection rejects every index, including 0.
    return collection.isNotEmpty() && this >= 0 && this < collection.size
}

fun Collection<*>.inBounds(position: Int): Boolean {
    return position.inBounds(this)
}

/**
 * 部分Synchronize的List这样获取size,防止异步修改,造成异常.
 */
fun Int.inBoundsSafe(collection: Collection<*>): Boolean {
    // Locks on the collection object itself, the monitor used by Collections.synchronizedList
    // wrappers, so the emptiness and size reads see one consistent state only if writers lock the
    // same object.
    return synchronized(collection) { collection.isNotEmpty() && this >= 0 && this < collection.size }
}

fun Collection<*>.inBoundsSafe(position: Int): Boolean {
    return position.inBoundsSafe(this)
}

fun <T> List<T>.split(limit: Int): List<List<T>> {
    val list = mutableListOf<List<T>>()
    // An empty list or a non-positive limit gives one chunk holding the receiver itself, not a
    // copy.
    if (this.isEmpty() || limit <= 0) {
        list.add(this)
        return list
    }
    // Here too the receiver itself is returned as the only chunk.
    if (this.size <= limit) {
        list.add(this)
        return list
    }

    // Ceiling division, e.g. size 10 and limit 3 give 4 chunks.
    val listSize = if (this.size % limit == 0) {
        this.size / limit
    } else {
        this.size / limit + 1
    }

    repeat(listSize) { index ->
        val chunkView = if (index < listSize - 1) {
            this.subList(index * limit, (index + 1) * limit)
        } else {
            // The last chunk takes the remainder; in the example above, index 3 covers 9 until 10,
            // so one element.
            this.subList(index * limit, this.size)
        }
        // Copies the subList view so the chunk stays valid if the source list is later modified
        // structurally.
        val chunk = mutableListOf<T>()
        chunk.addAll(chunkView)
        list.add(chunk)
    }
    return list
}

/**
 * 增强的tryCatch,提供catchBlock方法结束异常,同时保证泛型的正确性.
 */
inline fun <T> tryCatch(
    tryBlock: () -> T,
    noinline catchBlock: (() -> T)? = null
): T? {
    return try {
        tryBlock()
    } catch (e: Exception) {
        // With no catchBlock the result is null; an exception thrown inside catchBlock propagates
        // to the caller.
        catchBlock?.invoke()
    }
}

suspend inline fun <T> tryCatchSuspend(
    tryBlock: suspend () -> T,
    noinline catchBlock: (suspend () -> T)? = null
): T? {
    return try {
        tryBlock()
    } catch (e: Exception) {
        catchBlock?.invoke()
    }
}

/**
 * 忽略异常并返回null,省略catchBlock的代码.
 */
inline fun <T> tryCatchIgnoreLog(
    block: () -> T
): T? {
    return try {
        block()
    } catch (e: Exception) {
        null
    }
}

suspend inline fun <T> tryCatchIgnoreLogSuspend(
    block: suspend () -> T
): T? {
    return try {
        block()
    } catch (e: Exception) {
        null
    }
}

/**
 * 增强的tryCatch,提供catchBlock方法结束异常,同时保证泛型的正确性.
 */
inline fun <T> tryCatchNotNull(
    tryBlock: () -> T,
    catchBlock: () -> T
): T {
    // T may itself be nullable; the result is whatever the block that ran returns.
    return try {
        tryBlock()
    } catch (e: Exception) {
        catchBlock()
    }
}

suspend inline fun <T> tryCatchNotNullSuspend(
    tryBlock: suspend () -> T,
    catchBlock: suspend () -> T
): T {
    return try {
        tryBlock()
    } catch (e: Exception) {
        catchBlock()
    }
}

/**
 * 异常时返回默认值opt.
 */
inline fun <T> tryCatchOpt(
    opt: T,
    tryBlock: () -> T
): T {
    return try {
        tryBlock()
    } catch (e: Exception) {
        opt
    }
}

/**
 * 增加协程内方法的try opt
 */
suspend inline fun <T> tryOptSuspend(
    opt: T,
    tryBlock: suspend () -> T
): T {
    return try {
        tryBlock()
    } catch (e: Exception) {
        opt
    }
}

/**
 * 纯粹为void方法,为了省略catchBlock的代码.
 */
inline fun tryIgnoreVoid(
    tryBlock: () -> Unit
) {
    try {
        tryBlock()
    } catch (e: Exception) {
    }
}

/**
 * 增加协程内方法的try ignore void
 */
suspend inline fun tryIgnoreVoidSuspend(
    tryBlock: suspend () -> Unit
) {
    try {
        tryBlock()
    } catch (e: Exception) {
    }
}

/**
 * 异常时返回null.
 */
inline fun <T> tryIgnore(
    tryBlock: () -> T
): T? {
    return try {
        tryBlock()
    } catch (e: Exception) {
        null
    }
}

/**
 * 增加协程内方法的try ignore
 */
suspend inline fun <T> tryIgnoreSuspend(
    tryBlock: suspend () -> T
): T? {
    return try {
        tryBlock()
    } catch (e: Exception) {
        null
    }
}

/**
 * 标准的try catch finally
 */
inline fun <T> tryCatchFinally(
    tryBlock: () -> T,
    catchBlock: () -> T,
    final: () -> T
): T {
    // final runs after either branch, including when catchBlock throws; its return value is
    // discarded.
    return try {
        tryBlock()
    } catch (e: Exception) {
        catchBlock()
    } finally {
        final()
    }
}

/**
 * 增加协程内方法的try catch finally
 */
suspend inline fun <T> tryCatchFinallySuspend(
    tryBlock: suspend () -> T,
    catchBlock: suspend () -> T,
    finalBlock: suspend () -> T
): T {
    return try {
        tryBlock()
    } catch (e: Exception) {
        catchBlock()
    } finally {
        finalBlock()
    }
}

/**
 * 标准的try finally
 */
inline fun <T> tryFinally(
    tryBlock: () -> T,
    final: () -> T
): T {
    // An exception from tryBlock still propagates, after final has run.
    return try {
        tryBlock()
    } finally {
        final()
    }
}

/**
 * 增加协程内方法的try finally
 */
suspend inline fun <T> tryFinallySuspend(
    tryBlock: suspend () -> T,
    finalBlock: suspend () -> T
): T {
    return try {
        tryBlock()
    } finally {
        finalBlock()
    }
}

inline fun <T : Any> Boolean.yes(block: () -> T): BooleanExt<T> {
    // block runs only for a true receiver; a false receiver skips it.
    return if (this) Yes(block()) else No
}

inline infix fun <T : Any> BooleanExt<T>.no(block: () -> T): T {
    // Gives the value stored by yes, or runs block, so true.yes { a } no { b } evaluates exactly
    // one of a and b.
    return when (this) {
        is Yes -> data
        No -> block()
    }
}

inline fun <T : View> View.find(id: Int): T {
    // The caller picks T and the cast is unchecked.
    return findViewById<View>(id) as T
}

/**
 * 控件防连点事件
 */
inline fun <T : View> T.singleClick(time: Long = 800L, crossinline block: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Read from the view tag, so an unset value is 0 and the first click always passes.
            val lastClickTime = lastClickTime
            // With time 800 and a last click at 1000, a click at 1700 is dropped and one at 1801
            // runs. Checkable views skip the throttle so that every toggle is handled.
            if (currentTime - lastClickTime > time || this@singleClick is Checkable) {
                this@singleClick.lastClickTime = currentTime
                block(this@singleClick)
            }
        }
    })
}


/**
 * 控件的快速双击事件
 */
inline fun <T : View> T.doubleClick(crossinline block: (T) -> Unit) {
    // Captured by the listener below, so this state is kept per doubleClick call.
    var  lastClickTimeStamp: Long = 0
    var  lastDoubleClickTimeStamp: Long = 0
    val DOUBLE_TIME: Long = 1000 // 双击的间隔时间
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeStamp = System.currentTimeMillis()
            // The very first click only records its time.
            if (lastClickTimeStamp == 0L) {
                lastClickTimeStamp = currentTimeStamp
                return
            }
            if (lastDoubleClickTimeStamp == 0L) {
                lastDoubleClickTimeStamp = currentTimeStamp
            } else if (currentTimeStamp - lastDoubleClickTimeStamp <= DOUBLE_TIME) {
                lastClickTimeStamp = currentTimeStamp
                return
            }
            // Clicks at 1000 and then 1500 differ by 500, which is at most 1000, so block runs.
            if (currentTimeStamp - lastClickTimeStamp <= DOUBLE_TIME) {
                block(this@doubleClick)
                lastDoubleClickTimeStamp = currentTimeStamp
            }
            lastClickTimeStamp = currentTimeStamp
        }
    })
}


inline fun <T : View> T.singleClick(onClickListener: View.OnClickListener?, time: Long = 800L) {
    return setOnClickListener {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = lastClickTime
        // Inside this lambda `this` is the view. The time is recorded even when onClickListener is
        // null, so the window is still used up.
        if (currentTime - lastClickTime > time || this is Checkable) {
            this.lastClickTime = currentTime
            onClickListener?.onClick(this)
        }
    }
}

/**
 * 保存上次点击事件的毫秒值用于储存时间戳,判断快速点击
 */
inline var <T : View> T.lastClickTime: Long
    set(value) = setTag(R.id.f_view_tag_last_click_time, value)
    get() = getTag(R.id.f_view_tag_last_click_time) as? Long ?: 0
