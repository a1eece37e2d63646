/*
 * Carries one task request as a serializable value, with a default for every field.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * Because of the defaults, decoding succeeds even when input omits any field.
 */
@Serializable
data class TaskRequest(
    val uid: String = "",
    val tid: String = "",
    val taskTypeIndex: Int = 0,
    val taskDescription: String = "",
    val peopleCount: Int = 0,
    val singleCandyNum: Float = 0f
)
