/*
 * Serializable response type whose payload, via BaseResponse, is one PageWrap page of items.
 */
package com.dorrenex.chat.shared.resp

import kotlinx.serialization.Serializable

@Serializable
class PageResponse<T> : BaseResponse<PageWrap<T>>()
