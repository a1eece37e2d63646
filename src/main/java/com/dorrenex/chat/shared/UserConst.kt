/*
 * Names the PbUserStatus values so code can compare a status against Normal, Deleted or Banned.
 */
package com.dorrenex.chat.shared

import io.modifier.kmp.chat.pb.PbUserStatus

object UserConst {

    object UserStatus {
        val Normal = PbUserStatus.accountNormal.value
        val Deleted = PbUserStatus.accountDeleted.value
        val Banned = PbUserStatus.accountBanned.value
    }
}
