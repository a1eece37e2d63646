/*
 * Builds and sends Ktor HTTP requests: each verb helper creates a request builder from a URL
 * string and a caller block, sets the method, and executes it on this client. The verb helpers
 * share addSecurityFactors, which applies the URL before running the block. URL, query and header
 * helpers called inside the block therefore extend that parsed URL. The body helpers set the
 * content type together with the body. init decodes a finished response into a BaseResponse
 * subtype.
 */
package com.dorrenex.chat.data.remote.ktor

import com.dorrenex.chat.shared.resp.BaseResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo

suspend inline fun HttpClient.securityGet(
    urlString: String,
    needAuth: Boolean = true,
    block: HttpRequestBuilder.() -> Unit = {}
): HttpResponse {
    val builder = addSecurityFactors(urlString, needAuth, block)
    // The method is set after the caller block has run, so any method chosen inside the block is
    // overwritten with GET; the other verb helpers follow the same order.
    builder.method = HttpMethod.Get
    return HttpStatement(builder, this).execute()
}

suspend inline fun HttpClient.securityPost(
    urlString: String,
    needAuth: Boolean = true,
    block: HttpRequestBuilder.() -> Unit = {}
): HttpResponse {
    val builder = addSecurityFactors(urlString, needAuth, block)
    builder.method = HttpMethod.Post
    return HttpStatement(builder, this).execute()
}

suspend inline fun HttpClient.securityDelete(
    urlString: String,
    needAuth: Boolean = true,
    block: HttpRequestBuilder.() -> Unit = {}
): HttpResponse {
    val builder = addSecurityFactors(urlString, needAuth, block)
    builder.method = HttpMethod.Delete
    return HttpStatement(builder, this).execute()
}

suspend inline fun HttpClient.securityPut(
    urlString: String,
    needAuth: Boolean = true,
    block: HttpRequestBuilder.() -> Unit = {}
): HttpResponse {
    val builder = addSecurityFactors(urlString, needAuth, block)
    builder.method = HttpMethod.Put
    return HttpStatement(builder, this).execute()
}

// needAuth is accepted but not applied to the request.
inline fun addSecurityFactors(
    urlString: String,
    needAuth: Boolean = true,
    block: HttpRequestBuilder.() -> Unit = {}
): HttpRequestBuilder {
    return HttpRequestBuilder().apply {
        this.url(urlString)
        block()
    }
}

fun HttpRequestBuilder.addHeader(name: String, value: String) {
    // The URL builder has no headers, so this appends to the enclosing request's headers; append
    // adds a value and does not replace an earlier one.
    url { headers.append(name, value) }
}

fun HttpRequestBuilder.setJsonBody(obj: Any) = apply {
    // The content type is set beside the body so the client's content negotiation can choose a
    // JSON serializer for obj.
    contentType(ContentType.Application.Json)
    setBody(obj)
}

fun HttpRequestBuilder.setPbBody(obj: Any) = apply {
    contentType(ContentType.Application.ProtoBuf)
    setBody(obj)
}

/**
 * Parameters are appended, not replaced, so calling this twice with 1 and 2 sends type=1&type=2.
 */
fun HttpRequestBuilder.addTypeQueryParam(type: Int) = url { parameters.append("type", type.toString()) }

fun HttpRequestBuilder.addPagesParam(page: Int, pageSize: Int) {
    url {
        parameters.append("page", page.toString())
        parameters.append("pageSize", pageSize.toString())
    }
}

fun HttpRequestBuilder.addQueryParam(name: String, value: Any) = url { parameters.append(name, value.toString()) }
fun HttpRequestBuilder.addQueryStrId(idStr: String) = url { parameters.append("strId", idStr) }
fun HttpRequestBuilder.addQueryStrArg(strArg: String) = url { parameters.append("strArg", strArg) }
fun HttpRequestBuilder.addQueryIntArg(name: String, intArg: Int) = url { parameters.append(name, intArg.toString()) }
fun HttpRequestBuilder.addQueryLongArg(name: String, longArg: Long) = url { parameters.append(name, longArg.toString()) }
fun HttpRequestBuilder.addQueryBoolArg(name: String, boolArg: Boolean) = url { parameters.append(name, boolArg.toString()) }
fun HttpRequestBuilder.addQueryStrArg(name: String, strArg: String) = url { parameters.append(name, strArg) }
fun HttpRequestBuilder.addPathParam(value: Any) = url { appendPathSegments(value.toString()) }
suspend inline fun <T, reified R : BaseResponse<T>> HttpResponse.init(): R {
    // R is reified so typeInfo keeps the full generic type for decoding; a null body fails the
    // cast to R and throws.
    return this.call.bodyNullable(typeInfo<R>()) as R
}
