/*
 * Serializable search request in which a null field applies no filter.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class UserSearchReq(
    val phone: String? = null,
    val status: Int? = null,
    val isMale: Boolean? = null,
)  {
    /**
     * A blank phone counts as unset, so phone " " with other fields null gives false.
     */
    val hasFilter: Boolean
        get() = !phone.isNullOrBlank() || status!=null || isMale!=null
}
