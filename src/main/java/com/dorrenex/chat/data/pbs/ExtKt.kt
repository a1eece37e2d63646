/*
 * Extension properties that build display text for locations and timeline items; desc joins a
 * type-dependent prefix with a location suffix.
 */
package com.dorrenex.chat.data.pbs

import io.modifier.kmp.chat.pb.PbLocation
import io.modifier.kmp.chat.pb.PbTimeLineItem
import io.modifier.kmp.chat.pb.PbTimeLineType

val PbLocation.locationDes: String
    get() {
        return "${name} ${city}"
    }

val PbTimeLineItem.typeDes: String
    get() {
        return when (this.type) {
            PbTimeLineType.invite -> "邀约"
            PbTimeLineType.mark -> "打卡"
            else -> "动态"
        }
    }


val PbTimeLineItem.desc: String
    get() {
        return this.descPrefix + this.descSuffix
    }

val PbTimeLineItem.descPrefix: String
    get() {
        return when (this.type) {
            PbTimeLineType.invite -> "找人一起 ${this.content}"
            PbTimeLineType.mark -> "在"
            else -> ""
        }
    }

val PbTimeLineItem.descSuffix: String
    get() {
        // The bare name is used when name plus city is blank. With no location, or with a blank
        // name and city, the result is just " · ".
        return " · " + (this.location?.locationDes?.takeIf { it.isNotBlank() }
            ?: this.location?.name).orEmpty()
    }
