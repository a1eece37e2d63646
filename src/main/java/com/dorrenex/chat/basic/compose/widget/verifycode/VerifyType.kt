/*
 * Sealed type with exactly two singleton cases: BottomLine and Square.
 */
package com.dorrenex.chat.basic.compose.widget.verifycode

sealed class VerifyType {
    object BottomLine : VerifyType()
    object Square : VerifyType()
}
