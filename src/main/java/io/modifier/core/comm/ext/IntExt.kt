/*
 * Null-safe Int? helpers; asBoolean is true only above zero, so null, 0 and -1 give false.
 */
package io.modifier.core.comm.ext

/**
 * 让空判断更简单的运行
 * @return String
 */
fun Int?.safeStr(): String {
    return if (this != null) this.toString() else "-"
}

fun Int?.nullAsZero(): Int {
    return if (this != null) this else 0
}

fun Int?.asBoolean(): Boolean {
    return nullAsZero() > 0
}
