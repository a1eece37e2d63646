package com.dorrenex.chat.data.feature.order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex

/**
 * 原子互斥支付操作入口。
 *
 * @param scope 支付操作的长生命周期作用域，锁占有与 lock owner 的结构化取消由它负责。
 */
class PaymentOperation(private val scope: CoroutineScope) {
    private val mutex = Mutex()

    /**
     * 尝试独占支付入口并执行 [block]。
     *
     * 本方法不会挂起等待已有操作；busy 时只回调并快速返回。锁被原子占有后由 [scope]
     * 执行 lock owner，锁在 [block] 结束后释放。
     *
     * @param onBusy 当前已有支付操作时立即执行的提示。
     * @param block 首次互斥支付请求。
     * @return [block] 的结果；busy 时返回 false。
     */
    suspend fun run(onBusy: () -> Unit = {}, block: suspend () -> Boolean): Boolean {
        currentCoroutineContext().ensureActive()
        if (!mutex.tryLock()) {
            onBusy()
            return false
        }
        val ownership = scope.async(start = CoroutineStart.UNDISPATCHED) {
            try {
                currentCoroutineContext().ensureActive()
                block()
            } finally {
                mutex.unlock()
            }
        }
        return ownership.await()
    }
}
