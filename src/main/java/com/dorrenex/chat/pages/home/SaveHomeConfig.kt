/*
 * Converts the home-page selections into one user-info update request and sends it through UserVM
 * inside TipNotifier's loading wrapper. Four indexes become protobuf enum values, while the age
 * and height bounds pass through unchanged.
 */
package com.dorrenex.chat.pages.home

import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import io.modifier.core.comm.platform.logd
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbBodyType
import io.modifier.kmp.chat.pb.PbFirstDateType
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import io.modifier.kmp.chat.pb.PbWantType

// 首页配置保存
internal suspend fun saveHomeConfig(
    bodyTypeIndex: Int,
    dateTypeIndex: Int,
    seekRelationIndex: Int,
    wantToKnowBodyIndex: Int,
    ageLeft: Int,
    ageRight: Int,
    heightLeft: Int,
    heightRight: Int,
    userVM: UserVM
) = TipNotifier.wrapLoading {
    // An index with no matching enum value makes fromValue's result null, and the !! then throws
    // before any request is sent.
    val req = PbUpdateUserInfoReq(
        uid = KVHolder.uid,
        bodyType = PbBodyType.fromValue(bodyTypeIndex)!!,
        wantBodyType = PbBodyType.fromValue(wantToKnowBodyIndex)!!,
        seekType = PbWantType.fromValue(seekRelationIndex)!!,
        firstDateType = PbFirstDateType.fromValue(dateTypeIndex)!!,
        minAge = ageLeft,
        maxAge = ageRight,
        minHeight = heightLeft,
        maxHeight = heightRight,
    )
    val res = userVM.setUserInfo(req)
    // A null result gets no log and no tip.
    if (res != null) {
        "保存首页配置成功：$res".logd()
        TipNotifier.notifyTipEvent("保存成功")
    }
}
