package com.dorrenex.chat.data.remote

import kotlinx.serialization.Serializable

/**
 * Error body holding a numeric code and message; visible only inside this file.
 */
@Serializable
private data class OriginErrorResponse(val code: Int, val message: String)
