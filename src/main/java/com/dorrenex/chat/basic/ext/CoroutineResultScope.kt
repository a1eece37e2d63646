package com.dorrenex.chat.basic.ext

import kotlinx.coroutines.CoroutineScope

/**
 * 这是一个特殊的结果类型的 CoroutineScope，它三态的.
 * 当[bind]方法接受到一个成功值时，会返回这个值，否则就会取消整个Scope，并使返回结果成为
 * 这个错误结果。而如果是Cancel，则会返回Cancel。
 */
interface CoroutineResultScope<V> : CoroutineScope {
  /**
   * The method's own V shadows the interface's V, so a Result of any type can be bound.
   */
  @Throws(InnerException::class)
  suspend fun <V> Result<V>.bind(): V
}

/**
 * What [CoroutineResultScope.bind] throws for a success without a value, and the failure it
 * records for a failed result without an exception.
 */
class InnerException : Exception()
