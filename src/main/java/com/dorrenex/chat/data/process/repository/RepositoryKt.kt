/*
 * Supplies a default IRepository whose withDispatcher runs blocks on Dispatchers.IO, read on each
 * access.
 */
package com.dorrenex.chat.data.process.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

fun baseRepositoryImpl(): IRepository {
    return object : IRepository {
        override val ioDispatcher: CoroutineDispatcher
            get() = Dispatchers.IO
    }
}
