/*
 * Wraps amapPrivacyPass in afterPrivacy, the single step this object performs.
 */
package com.dorrenex.chat.helper

import io.modifier.core.platform.amapPrivacyPass

object InitHelper {
    fun afterPrivacy() {
        amapPrivacyPass()
    }
}
