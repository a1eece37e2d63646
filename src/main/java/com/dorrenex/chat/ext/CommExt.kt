/*
 * String helpers for masking and blank-to-null conversion, plus a gender-based default avatar
 * choice for UserJson.
 */
package com.dorrenex.chat.ext

import com.dorrenex.chat.R
import com.dorrenex.chat.shared.beans.UserJson

fun String.mask(
    maskChar: Char = '*',
    prefixLength: Int = 2,
    suffixLength: Int = 0
): String {
    if (isEmpty()) return this
    // Strings no longer than prefix plus suffix are fully masked, so "ab" becomes "**" with
    // defaults.
    if (length <= prefixLength + suffixLength) return maskChar.toString().repeat(length)

    // With defaults, "hello" keeps 2 characters and masks 3, giving "he***".
    val maskLength = length - prefixLength - suffixLength
    return this.take(prefixLength) + maskChar.toString().repeat(maskLength) + this.takeLast(suffixLength)
}
fun String?.blankAsNull(): String? {
    return if (this.isNullOrBlank()) null else this
}

fun UserJson.defHeaderRes(): Int {
    return if (isMale) {
        R.drawable.icon_header_man_def
    } else {
        R.drawable.icon_header_woman_def
    }
}
