/*
 * Builds a CoroutineExceptionHandler that logs uncaught coroutine exceptions through EmoLog.e
 * under the given tag.
 */
package com.dorrenex.chat.basic.emo.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

fun coroutineLogExceptionHandler(tag: String): CoroutineExceptionHandler {
    // Keyed by CoroutineExceptionHandler, so adding it to a coroutine context fills that handler
    // slot.
    return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        private val logTag = tag

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            EmoLog.e(logTag, "scope error.", exception)
        }
    }
}
