package com.dorrenex.chat.basic.core

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * A shared handler that ignores every call. T must be an interface, or newProxyInstance throws.
 */
@PublishedApi
internal val NO_OP_HANDLER =
    InvocationHandler { _, _, _ ->

}

/**
 * @param T the interface to get a stub implementation of.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> noOpDelegate(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java), NO_OP_HANDLER)
            as T
