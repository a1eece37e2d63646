/*
 * Common contract for string tables, with a prefix property that can be overridden.
 */
package com.dorrenex.chat.res.strings

interface AppStrings {
    val prefix: String
        get() = ""

}
