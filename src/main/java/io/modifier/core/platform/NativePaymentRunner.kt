package io.modifier.core.platform

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 네이티브 결제 SDK 호출을 감싸는 러너.
 *
 * 한 번에 하나의 결제만 진행하도록 [Mutex]로 막고, 결제 코루틴은 [scope]에서 실행해
 * 호출자 코루틴이 취소돼도 결제 진행과 완료 콜백이 이어지도록 한다.
 *
 * @param scope 결제 코루틴을 실행할 scope. 기본은 [SupervisorJob] + [Dispatchers.Main.immediate].
 * @param dispatcher [pay] 본문을 실행할 디스패처. 기본은 `Dispatchers.Main.immediate`.
 * @param timeoutMillis 결제 결과를 기다리는 최대 시간.
 */
class NativePaymentRunner(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    private val timeoutMillis: Long = 120_000L,
) {
    private val inFlight = Mutex()

    /**
     * 결제 1건을 실행하고 결과를 반환한다.
     *
     * @param busyResult 이미 다른 결제가 진행 중일 때의 반환값
     * @param timeoutResult 타임아웃 시 반환값
     * @param onError 진행 중 발생한 [Exception]을 결과로 변환. 락 해제(`inFlight.unlock`)는 `finally`에서 처리된다.
     * @param start 네이티브 결제를 시작하는 람다. 완료 시 `done(value)`를 호출해 결과를 전달한다.
     */
    suspend fun <T> pay(
        busyResult: T,
        timeoutResult: T,
        onError: (Exception) -> T,
        start: (done: (T) -> Unit) -> Unit,
    ): T = withContext(dispatcher) {
        // Checked before tryLock so that an already cancelled caller never takes the lock.
        currentCoroutineContext().ensureActive()

        // 동시에 한 결제만 허용. 이미 진행 중이면 busyResult를 반환한다.
        if (!inFlight.tryLock()) return@withContext busyResult

        // 러너의 scope에서 실행하므로 호출자 코루틴이 취소돼도 결제 진행과 완료 콜백은 유지된다.
        val job = scope.async(
            start = CoroutineStart.UNDISPATCHED,
        ) {
            // UNDISPATCHED runs this block on the current thread up to its first suspension, so
            // start is called before pay suspends.
            try {
                // 결제를 시작하기 전에 취소 여부를 확인.
                currentCoroutineContext().ensureActive()
                val deferred = CompletableDeferred<T>()
                // Only the first done call completes the deferred, and any later calls are
                // ignored.
                start { value -> deferred.complete(value) }
                withTimeoutOrNull(timeoutMillis) { deferred.await() } ?: timeoutResult
            } catch (e: CancellationException) {
                // 취소는 삼키지 않고 다시 던진다.
                throw e
            } catch (e: Exception) {
                // Exception만 [onError]로 변환하고, Error는 그대로 전파된다.
                onError(e)
            } finally {
                // Runs after a result, a timeout, an error or a cancellation, so the lock is held
                // until this job ends rather than until the caller ends.
                inFlight.unlock()
            }
        }
        // If the caller is cancelled here, await throws, but the job keeps running and holds the
        // lock.
        job.await()
    }
}
