/*
 * Null-safe helpers for Float?: null becomes "-" as text or 0f as a value.
 */
package io.modifier.core.comm.ext

/**
 * 让空判断更简单的运行
 * @return String
 */
fun Float?.safeStr(): String {
    return if (this != null) this.toString() else "-"
}

fun Float?.nullAsZero(): Float {
    return if (this != null) this else 0f
}
