/*
 * Null-safe helpers for Double?: null becomes "-" as text or 0.0 as a value.
 */
package io.modifier.core.comm.ext

/**
 * 让空判断更简单的运行
 * @return String
 */
fun Double?.safeStr(): String {
    return if (this != null) this.toString() else "-"
}

fun Double?.nullAsZero(): Double {
    return if (this != null) this else 0.0
}
