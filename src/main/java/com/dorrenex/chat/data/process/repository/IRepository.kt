package com.dorrenex.chat.data.process.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

interface IRepository {
    /**
     * asynchronous call dispatcher.
     * you can change implementation in [baseRepositoryImpl] if you need.
     */
    val ioDispatcher: CoroutineDispatcher

    /**
     * Runs block on ioDispatcher and returns its result; exceptions from block reach the caller.
     */
    suspend fun <T> withDispatcher(block: suspend CoroutineScope.() -> T): T =
        withContext(ioDispatcher, block)
}
