/*
 * Global mutable debug flag that defaults to off.
 */
package com.dorrenex.chat.basic.emo.core

object EmoConfig {

    var debug: Boolean = false
}
