/*
 * Declares a serializable BaseResponse with String data, adding no members of its own.
 */
package com.dorrenex.chat.shared.resp

import kotlinx.serialization.Serializable

@Serializable
class StringResponse : BaseResponse<String>()
