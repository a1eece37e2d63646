/*
 * Tests whether a character lies in the CJK Unified Ideographs block, U+4E00 to U+9FFF.
 */
@file:JvmName("PinyinUtilsKt")

package io.modifier.core.comm.utils.c2pinyin

fun Char.isChinese(): Boolean {
    return this in '\u4E00'..'\u9FFF'
}
