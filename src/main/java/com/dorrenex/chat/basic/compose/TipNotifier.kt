package com.dorrenex.chat.basic.compose

import com.dorrenex.chat.helper.logd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 提示通知器
 */
object TipNotifier {

    private val defScope = MainScope()


    /* -------------------- 提示框 -------------------- */
    private val _tipEffect = MutableSharedFlow<String>()
    private val tipEffect = _tipEffect.asSharedFlow()

    fun getTipEffect(): SharedFlow<String> = tipEffect
    fun notifyTipEvent(event: String?) {
        if (event.isNullOrEmpty()) return
        event.logd("提示内容:")
        // With no replay or buffer, a tip emitted while nothing collects is dropped.
        defScope.launch(Dispatchers.IO) {
            _tipEffect.emit(event)
        }
    }


    /* -------------------- 加载框 -------------------- */
    private val _loadingEffect = MutableSharedFlow<Boolean>()
    private val loadingEffect = _loadingEffect.asSharedFlow()

    fun getLoadingEffect(): SharedFlow<Boolean> = loadingEffect
    fun notifyLoadingEvent(flag: Boolean, timeoutReset: Boolean = true, timeout: Long = 60_000L) {
        defScope.launch {
            // Each true restarts a timer that emits false after timeout ms (60 s by default), so
            // an unsent hide still clears the loader; a false, or timeoutReset off, cancels the
            // timer.
            if (timeoutReset && flag) {
                resetLoadingJob?.cancel()
                resetLoadingJob = defScope.launch(Dispatchers.IO) {
                    delay(timeout)
                    _loadingEffect.emit(false)
                }
            } else {
                resetLoadingJob?.cancel()
                resetLoadingJob = null
            }
            _loadingEffect.emit(flag)
        }
    }
    // 加载框隐藏，超时控制的协程
    private var resetLoadingJob: Job? = null

    /**
     * 加载框块
     */
    suspend inline fun <T> wrapLoading(crossinline block: suspend () -> T): T{
        notifyLoadingEvent(true)
        // false is sent whether block returns or throws.
        try {
            return block()
        } finally {
            notifyLoadingEvent(false)
        }
    }
}
