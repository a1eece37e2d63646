/*
 * Exposes three PbTimeLineType values under shorter names.
 */
package com.dorrenex.chat.shared

import io.modifier.kmp.chat.pb.PbTimeLineType

object TimelineTypes {
    val all = PbTimeLineType.timeLine.value
    val invite = PbTimeLineType.invite.value
    val mark = PbTimeLineType.mark.value
}
