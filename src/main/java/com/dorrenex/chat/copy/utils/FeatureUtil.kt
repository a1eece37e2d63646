/*
 * Collects stateless helpers used across the app: a shared JSON instance, conversions between
 * strings and bytes, wrappers around monitor wait and notify, null-tolerant close and flush,
 * removal of one fixed character sequence from text, and random alphanumeric strings. The wait
 * helpers recover from interruption by printing the stack trace and re-setting the thread's
 * interrupt flag instead of throwing. syncWait and syncNotifyAll are meant to be called with the
 * same lock object from different threads.
 */
package com.dorrenex.chat.copy.utils

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.Random
import kotlinx.serialization.json.Json

internal object FeatureUtil {
    /**
     * Built on first access and reused, so all callers share one configuration that writes
     * indented output.
     */
    internal val json by lazy {
        Json {
            prettyPrint = true
        }
    }

    private val OBJ by lazy {
        String(byteArrayOf(-17, -65, -68), Charsets.UTF_8)
    }
    /**
     * Holds 62 characters: lowercase letters, then uppercase letters, then digits.
     */
    private val RANDOM_STR by lazy {
        StringBuilder().apply {
            arrayListOf<Char>().also { tempList ->
                tempList.addAll('a'..'z')
                tempList.addAll('A'..'Z')
                tempList.addAll('0'..'9')
                tempList.forEach { append(it) }
            }
        }.toString()
    }

    @JvmStatic
    fun toIsoString(bytes: ByteArray): String = try {
        String(bytes, Charsets.ISO_8859_1)
    } catch (e: UnsupportedEncodingException) {
        throw AssertionError("ISO_8859_1 must be supported!")
    }

    @JvmStatic
    fun toIsoBytes(isoString: String): ByteArray = try {
        isoString.toByteArray(Charsets.ISO_8859_1)
    } catch (e: UnsupportedEncodingException) {
        throw AssertionError("ISO_8859_1 must be supported!")
    }

    @JvmStatic
    fun toUtf8Bytes(utf8String: String): ByteArray = try {
        utf8String.toByteArray(Charsets.UTF_8)
    } catch (e: UnsupportedEncodingException) {
        throw AssertionError("UTF_8 must be supported!")
    }


    @JvmOverloads
    @JvmStatic
    fun wait(lock: Any, timeout: Long = 0) {
        try {
            // A timeout of zero or below means wait until notified; negative values never reach
            // wait(timeout), which would reject them.
            if (timeout <= 0L) {
                (lock as Object).wait()
            } else {
                (lock as Object).wait(timeout)
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Thread.currentThread().interrupt()
        }
    }

    private val SIGN_ARRAY by lazy {
        arrayListOf<Char>().let {
            it.addAll('a'..'z')
            it.addAll('A'..'Z')
            it.toCharArray()
        }
    }

    @JvmOverloads
    @JvmStatic
    fun syncWait(lock: Any, timeout: Long = 0) {

        synchronized(lock) {
            try {
                if (timeout <= 0L) {
                    (lock as Object).wait()
                } else {
                    (lock as Object).wait(timeout)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
                Thread.currentThread().interrupt()
            }

        }
    }

    @JvmStatic
    fun syncNotifyAll(lock: Any) {
        synchronized(lock) {
            try {
                (lock as Object).notifyAll()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }

        }
    }

    @JvmStatic
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun flush(flushable: Flushable?) {
        try {
            flushable?.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun replaceOBJ(content: String): String = content.replace(OBJ, "")

    @JvmStatic
    fun randomString(length: Int): String {
        val random = Random()
        return StringBuilder().apply {
            repeat(length) {
                val number = random.nextInt(RANDOM_STR.length)
                append(RANDOM_STR[number])
            }
        }.toString()
    }
}
