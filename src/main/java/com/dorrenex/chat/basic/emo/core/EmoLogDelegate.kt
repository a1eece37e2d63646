/*
 * Logging sink with four severity levels, each taking a tag, a message and an optional throwable
 * that defaults to null.
 */
package com.dorrenex.chat.basic.emo.core

interface EmoLogDelegate {
    fun d(tag: String, msg: String, throwable: Throwable? = null)
    fun i(tag: String, msg: String, throwable: Throwable? = null)
    fun w(tag: String, msg: String, throwable: Throwable? = null)
    fun e(tag: String, msg: String, throwable: Throwable? = null)
}
