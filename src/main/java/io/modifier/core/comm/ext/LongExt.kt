/*
 * Null-safe Long? helpers; zeroAs treats null and 0 alike, e.g. null.zeroAs(5) and 0L.zeroAs(5)
 * give 5, 7L.zeroAs(5) gives 7.
 */
package io.modifier.core.comm.ext

/**
 * 让空判断更简单的运行
 * @return String
 */
fun Long?.safeStr(): String {
    return if (this != null) this.toString() else "-"
}

fun Long?.nullAsZero(): Long {
    return if (this != null) this else 0L
}

fun Long?.zeroAs(def: Long): Long {
    val value = nullAsZero()
    return if (value == 0L) def else value
}
