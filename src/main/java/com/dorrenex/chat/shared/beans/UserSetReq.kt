/*
 * Holds one user's profile and match-preference values, keyed by uid, as a data class. Every field
 * except uid and setGenderMs is nullable with a null default, so a request can be built with only
 * the values at hand.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates a serializer for this class; when decoding, any
 * absent field takes the default declared here.
 */
@Serializable
data class UserSetReq(
    val uid: String = "",

    val isMale: Boolean? = null,
    val setGenderMs: Long = 0L,

    val birthMs: Long? = null,
    val knowSource: String? = null,

    val wantKnownTypeIndex: Int? = null,
    val wantBodyTypeIndex: Int? = null,
    val firstDateTypeIndex: Int? = null,

    val regInfoMs: Long? = null,

    val minAge: Int? = null,
    val maxAge: Int? = null,
    val minHeight: Int? = null,
    val maxHeight: Int? = null,
    val payFee: Boolean? = null,
    val vipExpiredMs: Long? = null,

    val latitude: Double? = null,
    val longitude: Double? = null,
    val city: String? = null,
    val address: String? = null,

    val avatar: String? = null,
    val nickname: String? = null,
    val nickByRandom: Boolean? = null,
    val traitIndex: Int? = null,
    val height: Int? = null,

    val bodyTypeIndex: Int? = null,
    val job: String? = null,

    val educationLevel: String? = null,
    val wechat: String?  = null,
    val showWechat: Boolean?  = null,

    val signature: String? = null,
)
