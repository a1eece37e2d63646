/*
 * Provides singleton logging entry points at four levels, and all of them lead into the platform
 * log function. Overloads taking only a message use the fixed tag KmpLogger and pass no throwable.
 * printObject logs at debug level with an Object: prefix.
 */
package io.modifier.core.comm.platform

object KmpLogger {
    private val defTag = "KmpLogger"

    enum class Level {
        DEBUG, INFO, WARN, ERROR
    }

    // ================== Log_ ==================

    fun d(tag: String, message: String, throwable: Throwable? = null) {
        log(Level.DEBUG, tag, message, throwable)
    }

    fun i(tag: String, message: String, throwable: Throwable? = null) {
        log(Level.INFO, tag, message, throwable)
    }

    fun w(tag: String, message: String, throwable: Throwable? = null) {
        log(Level.WARN, tag, message, throwable)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        log(Level.ERROR, tag, message, throwable)
    }

    // ================== Log 简化版 ==================

    fun d(message: String) {
        d(defTag, message)
    }

    fun i(message: String) {
        i(defTag, message)
    }

    fun w(message: String) {
        w(defTag, message)
    }

    fun e(message: String) {
        e(defTag, message)
    }

    fun printObject(tag: String, obj: Any?) {
        // The string template turns a null obj into the text null.
        d(tag, "Object: $obj")
    }

    fun printObject(obj: Any?) {
        printObject(defTag, obj)
    }
}
