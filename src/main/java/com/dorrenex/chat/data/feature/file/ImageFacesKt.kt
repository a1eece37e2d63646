/*
 * Sends all URLs of a batch in one protobuf POST and unwraps the nested response, and ImageFaces
 * uses it as the repository's batch fetcher; JvmName fixes the JVM class name that callers see.
 */
@file:JvmName("ImageFacesKt")

package com.dorrenex.chat.data.feature.file

import io.ktor.client.HttpClient
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsBytes
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.modifier.kmp.chat.pb.PbBaseResp
import io.modifier.kmp.chat.pb.PbImageFaceMetadata
import io.modifier.kmp.chat.pb.PbImageFaceMetadataRequest
import io.modifier.kmp.chat.pb.PbImageFaceMetadataResponse
import io.modifier.kmp.chat.pb.PbNetRespCode

/**
 * 向服务端请求人脸元数据，返回 [PbImageFaceMetadata] 列表。
 *
 * 请求体是 application/x-protobuf 的 [PbImageFaceMetadataRequest]；响应包在 [PbBaseResp]
 * 里 —— base_resp.data 里才是真正的 [PbImageFaceMetadataResponse]。
 *
 * 短路条件：
 * - HTTP 非 200、base_resp.code 非 200、data 缺失 → 返回空列表；
 * - 响应体积 > 512 KB → 返回空列表；
 * - decode 抛异常 → 冒泡，由 caller 决定。
 */
suspend fun fetchFaceMetadata(
    client: HttpClient,
    urls: List<String>,
): List<PbImageFaceMetadata> {
    // An empty urls list still sends a request.
    val requestBytes = PbImageFaceMetadataRequest(image_urls = urls).encode()
    val statement = client.preparePost("/api/v1/images/faces") {
        contentType(ContentType("application", "x-protobuf"))
        setBody(requestBytes)
    }
    val response = statement.execute()
    // Only exactly 200 passes, so any other status, 204 included, gives an empty list.
    if (response.status.value != 200) return emptyList()
    val body = response.bodyAsBytes()
    // The limit is checked on the fully read bytes: a body of 524288 bytes is decoded, while one
    // of 524289 gives an empty list.
    if (body.size > MAX_FACES_BODY_BYTES) return emptyList()
    val resp = PbBaseResp.ADAPTER.decode(body)
    if (resp.code != PbNetRespCode.SUCCESS.value) return emptyList()
    val payload = resp.dataBytes ?: return emptyList()
    // The list is returned as decoded and is not matched back to urls.
    return PbImageFaceMetadataResponse.ADAPTER.decode(payload).images
}

/**
 * 响应体积上限：512 KB。
 */
private const val MAX_FACES_BODY_BYTES = 512 * 1024
