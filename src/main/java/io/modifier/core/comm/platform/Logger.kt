/*
 * A String receiver logs itself under KmpLogger's default tag. Any receiver given a message uses
 * its simple class name as the tag, or Unknown when that is null. makeKmpLogger creates its logger
 * only on first access.
 */
package io.modifier.core.comm.platform

fun String.logd() = KmpLogger.d(this)

fun String.logi() = KmpLogger.i(this)

fun String.logw() = KmpLogger.w(this)

fun String.loge() = KmpLogger.e(this)

fun Any.logd(message: String) = KmpLogger.d(this::class.simpleName ?: "Unknown", message)

fun Any.logi(message: String) = KmpLogger.i(this::class.simpleName ?: "Unknown", message)

fun Any.logw(message: String) = KmpLogger.w(this::class.simpleName ?: "Unknown", message)

fun Any.loge(message: String, throwable: Throwable? = null) = KmpLogger.e(this::class.simpleName ?: "Unknown", message, throwable)

fun makeKmpLogger(tag: String) = lazy { KmpLoggerClass(tag) }
