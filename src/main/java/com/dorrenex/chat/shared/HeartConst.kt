package com.dorrenex.chat.shared

import io.modifier.kmp.chat.pb.PbHeartType

object HeartConst {
    object HeartType{
        val heartMe = PbHeartType.heartHeartMe.value
        val meHeart = PbHeartType.heartMeHeart.value
    }
}
