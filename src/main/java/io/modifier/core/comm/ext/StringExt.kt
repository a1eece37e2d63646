/*
 * Null-safe String helpers, plus truncation and masking of all but the ends of a string with '*'.
 */
package io.modifier.core.comm.ext

/**
 * 让空判断更简单的运行
 * @return String
 */
fun String?.safeStr(): String {
    // Uses "--", unlike the "-" of the numeric safeStr helpers.
    return this ?: "--"
}

/**
 * 让空字段更简单
 */
fun String?.nullAsBlank(): String {
    return this ?: ""
}

/**
 * 如果字符小于... 返回原文本
 */
fun String.subStringIf(length: Int = 100): String {
    // Keeps the first length characters, e.g. "abcdef".subStringIf(3) gives "abc".
    return if (this.length > length) substring(0 until length) else this
}

fun String?.replaceString2Star(frontNum: Int, endNum: Int): String? {
    return this?.apply {
        if (trim { it <= ' ' }.isEmpty()) {
            return this
        } else {
            // Masks only when both counts fit and at least one character is masked, e.g.
            // ("abcdef", 1, 1) gives "a****f"; otherwise the text comes back unchanged, as does
            // whitespace-only text.
            if (frontNum >= 0 && frontNum < this.length && endNum >= 0 && endNum < length && frontNum + endNum < this.length) {
                return toCharArray()
                    .foldIndexed(StringBuilder()) { index, acc, c ->
                        if (index >= frontNum && index < length - endNum) {
                            acc.append('*')
                        } else {
                            acc.append(c)
                        }
                    }.toString()
            } else {
                return this
            }
        }
    }
}

fun String?.pwdShow(): String {
    val pwd = (this ?: "").replaceString2Star(1, 1)
    return pwd ?: ""
}
