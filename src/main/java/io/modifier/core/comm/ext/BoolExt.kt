/*
 * Null-safe helpers for Boolean?: null becomes "-" as text or false as a value.
 */
package io.modifier.core.comm.ext

/**
 * 让空判断更简单的运行
 * @return String
 */
fun Boolean?.safeStr(): String {
    return if (this != null) this.toString() else "-"
}

fun Boolean?.nullAsFalse(): Boolean {
    return if (this != null) this else false
}
