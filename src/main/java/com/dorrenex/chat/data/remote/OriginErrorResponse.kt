package com.dorrenex.chat.data.remote

import kotlinx.serialization.Serializable

/**
 * Error body holding a numeric code and message; ISource reads it from a failed reply.
 */
@Serializable
internal data class OriginErrorResponse(val code: Int, val message: String)
