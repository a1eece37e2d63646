/*
 * Each call starts a new dedicated coroutine thread named android.
 */
package io.modifier.core.comm.platform

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.newSingleThreadContext

fun genAppScopeContext(): CoroutineContext = newSingleThreadContext("android")
