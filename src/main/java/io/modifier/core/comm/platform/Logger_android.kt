/*
 * Maps each level to the matching android.util.Log call. A throwable's stack trace is appended
 * after a newline, so message and trace share one entry.
 */
package io.modifier.core.comm.platform

fun log(level: KmpLogger.Level, tag: String, message: String, throwable: Throwable?) {
    var messageStr = message
    throwable?.let {
        messageStr += "\n" + android.util.Log.getStackTraceString(it)
    }

    when (level) {
        KmpLogger.Level.DEBUG -> android.util.Log.d(tag, messageStr)
        KmpLogger.Level.INFO -> android.util.Log.i(tag, messageStr)
        KmpLogger.Level.WARN -> android.util.Log.w(tag, messageStr)
        KmpLogger.Level.ERROR -> android.util.Log.e(tag, messageStr)
    }
}
