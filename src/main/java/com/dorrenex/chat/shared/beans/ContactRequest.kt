package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * @param uid 用户 id
 * @param otherUid 其它用户 id
 *
 * */
@Serializable
class ContactRequest(val uid: String, val otherUid: String = "")
