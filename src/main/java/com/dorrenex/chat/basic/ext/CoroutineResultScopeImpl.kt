/*
 * Binds Result values inside a scope. A success yields its value, while the first failure is
 * stored in result under the mutex and the scope's context is cancelled. Every failing bind then
 * throws CancellationException.
 */
package com.dorrenex.chat.basic.ext

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CoroutineResultScopeImpl<V>(delegate: CoroutineScope) : CoroutineResultScope<V>,
  CoroutineScope by delegate {
  var result: Result<V>? = null
  private val mutex = Mutex()

  @Throws(InnerException::class)
  override suspend fun <V> Result<V>.bind(): V {
    return if (isSuccess) {
      // A success holding null also throws.
      getOrNull() ?: throw InnerException()
    } else {
      mutex.withLock {
        // 只记录第一个失败结果并取消整个Scope
        if (result == null) {
          result = Result.failure(exceptionOrNull() ?: InnerException())
          coroutineContext.cancel()
        }
        throw CancellationException("取消之")
      }
    }
  }
}
