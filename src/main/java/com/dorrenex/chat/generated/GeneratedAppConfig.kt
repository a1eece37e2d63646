/*
 * Compile-time version and debug constants, readable as Kotlin constants anywhere.
 */
package com.dorrenex.chat.generated

object GeneratedAppConfig {
    const val versionCode: Int = 502
    const val versionName: String = "5.0.2"
    const val debug: Boolean = false
}
