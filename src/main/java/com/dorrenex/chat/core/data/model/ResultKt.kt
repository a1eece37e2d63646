/*
 * Emits Loading first, wraps each upstream value in Success, and turns an upstream exception into
 * one final Error that ends the flow.
 */
package com.dorrenex.chat.core.data.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

fun <T> Flow<T>.asResult(): Flow<Result<T>> =
    this.map<T, Result<T>> {
        Result.Success(it)
    }
        .onStart { emit(Result.Loading) }
        .catch { emit(Result.Error(it)) }
