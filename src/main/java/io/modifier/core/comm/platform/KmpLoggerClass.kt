/*
 * Provides instance loggers bound to a tag, with messages given as lambdas. Each call runs the
 * lambda right away and passes the text to the shared log function. No level filtering happens, so
 * building the message is never skipped. The message-only overloads and the tagless printObject
 * use the constructor tag.
 */
package io.modifier.core.comm.platform

// 带默认 tag、消息延迟生成的日志类
open class KmpLoggerClass(private val tag: String = "KmpLoggerClass") {
    fun d(tag: String, throwable: Throwable? = null, message: () -> String) {
        log(KmpLogger.Level.DEBUG, tag, message(), throwable)
    }

    fun i(tag: String, throwable: Throwable? = null, message: () -> String) {
        log(KmpLogger.Level.INFO, tag, message(), throwable)
    }

    fun w(tag: String, throwable: Throwable? = null, message: () -> String) {
        log(KmpLogger.Level.WARN, tag, message(), throwable)
    }

    fun e(tag: String, throwable: Throwable? = null, message: () -> String) {
        log(KmpLogger.Level.ERROR, tag, message(), throwable)
    }

    // 使用默认 tag 的简化版
    fun d(message: () -> String) {
        // A named argument is needed because throwable sits between tag and message.
        d(tag, message = message)
    }

    fun i(message: () -> String) {
        i(tag, message = message)
    }
    fun v(message: () -> String) {
        // Writes at INFO level, the same as i.
        i(tag, message = message)
    }

    fun w(message: () -> String) {
        w(tag, message = message)
    }

    fun e(message: () -> String) {
        e(tag, message = message)
    }

    fun printObject(tag: String, obj: () -> Any?) =
        d(tag) { "Object: ${obj()}" }

    fun printObject(obj: () -> Any?) =
        printObject(tag, obj)
}
