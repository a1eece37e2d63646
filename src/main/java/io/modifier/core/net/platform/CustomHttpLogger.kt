/*
 * Ktor logger that prints every HTTP log line to standard output, prefixed with TAG.
 */
package io.modifier.core.net.platform

import io.ktor.client.plugins.logging.Logger

/**
 * Ktor 自定义日志
 */
internal object CustomHttpLogger : Logger {
    private const val TAG = "CustomHttpLogger"
    override fun log(message: String) {
        println("${TAG} ${message}")
    }
}
