/*
 * Joins each character's PinyinUtils.getPinyin result with the given separator.
 */
@file:JvmName("PinyinUtilsKt")

package io.modifier.core.comm.utils

fun String.toPinYin(separator: String = ""): String {
    return this.toCharArray().joinToString(separator) {
        PinyinUtils.getPinyin(it)
    }
}
