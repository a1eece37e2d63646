package com.dorrenex.chat.shared.resp

import kotlinx.serialization.Serializable

/**
 * 错误响应数据结构
 */
@Serializable
class ErrorResponse : BaseResponse<String>()
