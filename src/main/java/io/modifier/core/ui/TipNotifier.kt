package io.modifier.core.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 全局的事件通知
 */
object TipNotifier {

    /**
     * Holds the pending auto-reset timer, so each new true call can cancel the previous timer and
     * a false call can clear it.
     */
    private var resetLoadingJob: Job? = null
    private val defScope = MainScope()

    /**
     * No replay or buffer, so emit waits until every current collector takes the value, and a
     * value emitted with no collector is lost.
     */
    private val _tipEffect: MutableSharedFlow<String> = MutableSharedFlow()
    val tipEffect: SharedFlow<String> = _tipEffect.asSharedFlow()

    private val _loadingEffect: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val loadingEffect: SharedFlow<Boolean> = _loadingEffect.asSharedFlow()

    private val _hazeBlurEffect: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val hazeBlurEffect: SharedFlow<Boolean> = _hazeBlurEffect.asSharedFlow()


    fun notifyTipEvent(event: String?) {
        // Null or empty messages are dropped, and the emit runs in a launched coroutine so the
        // caller never suspends.
        if (!event.isNullOrEmpty()) {
            defScope.launch(Dispatchers.IO) {
                _tipEffect.emit(event)
            }
        }
    }

    // timeout时间内自动通知结束, 防止忘记关闭Loading
    fun notifyLoadingEvent(flag: Boolean, timeoutReset: Boolean = true, timeout: Long = 60000) {
        defScope.launch {
            if (timeoutReset && flag) {
                if (resetLoadingJob != null) {
                    resetLoadingJob?.cancel()
                }
                // For example, true with the default timeout sends false 60000 ms later unless
                // another call cancels this job first.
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

    /**
     * false is sent whether block returns or throws.
     */
    suspend fun <T> wrapLoading(block: suspend () -> T): T {
        // Both emits are launched, not awaited, so the block may start before true is delivered.
        notifyLoadingEvent(true)
        try {
            return block()
        } finally {
            notifyLoadingEvent(false)
        }
    }


    /**
     * Unlike the other notifiers, this suspends the caller until collectors receive the value.
     */
    suspend fun showHazeBlur(flag: Boolean) {
        _hazeBlurEffect.emit(flag)
    }
}
