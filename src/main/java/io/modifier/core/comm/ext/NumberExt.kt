/*
 * Null-safe Number? helpers; the nullAsZero fallback is the Int 0.
 */
package io.modifier.core.comm.ext

/**
 * 让空判断更简单的运行
 * @return String
 */
fun Number?.safeStr(): String {
    return if (this != null) this.toString() else "-"
}

fun Number?.nullAsZero(): Number {
    return if (this != null) this else 0
}
