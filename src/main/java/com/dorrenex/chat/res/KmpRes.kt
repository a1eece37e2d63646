/*
 * Groups the drawable and string resource objects under one entry point.
 */
package com.dorrenex.chat.res

object KmpRes{
    val drawable: CRDrawable = CRDrawable
    val string: CRString = CRString
}
