/*
 * Integer codes for aligning a child vertically within its flow-layout line.
 */
package com.dorrenex.chat.basic.compose.widget

object Gravity {
    const val TOP = 0
    const val CENTER = 1
    const val BOTTOM = 2
}
