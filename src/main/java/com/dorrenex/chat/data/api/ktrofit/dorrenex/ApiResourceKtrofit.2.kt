package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.data.api.baseApiResourceImpl
import com.dorrenex.chat.data.feature.file.ImageFaces
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.platform.ChannelHelper
import com.dorrenex.chat.shared.resp.isSuccess
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbAppRequest
import io.modifier.kmp.chat.pb.PbAppResponse
import io.modifier.kmp.chat.pb.PbConfigResp
import io.modifier.kmp.chat.pb.PbUploadFileResp
import io.modifier.kmp.chat.pb.SensitiveFilterReq
import io.modifier.kmp.chat.pb.SensitiveFilterResp

class ApiResourceKtrofit(
    private val dorrenexApi: DorrenexApi,
) : IApiResource by baseApiResourceImpl() {

    suspend fun sensitiveFilter(text: String): SensitiveFilterResp? = withDispatcher {
        val resp = dorrenexApi.sensitiveFilter(
            SensitiveFilterReq(text).encode()
        )
        // A failed response still gets its dataBytes decoded if any are present.
        if (!resp.isSuccess()) {
            // A blank server message falls back to a default tip.
            TipNotifier.notifyTipEvent(resp.msg.ifBlank { "敏感词过滤失败" })
        }
        resp.dataBytes?.let { SensitiveFilterResp.ADAPTER.decode(it) }
    }

    suspend fun upload(
        bytes: ByteArray,
        fileName: String,
        fileType: String
    ): String? = withDispatcher {
        var fileUrl: String? = null
        // A failed upload call shows a tip and yields null instead of throwing.
        runCatching {
            dorrenexApi.upload(
                MultiPartFormDataContent(
                    formData {
                        append("description", fileName)
                        val headers = HeadersBuilder()
                        headers.append(HttpHeaders.ContentType, fileType)
                        headers.append(HttpHeaders.ContentDisposition, "filename=$fileName")
                        // The part is named by fileType, the same value sent as its Content-Type.
                        append(fileType, bytes, headers.build())
                    }
                )
            )
        }.onSuccess { resp ->
            fileUrl = resp.dataBytes?.let {
                PbUploadFileResp.ADAPTER.decode(it).fileUrl
            }
        }.onFailure {
            TipNotifier.notifyTipEvent("上传失败")
        }
        // Only a non-blank URL is recorded, but null or blank is still returned to the caller.
        fileUrl?.takeIf { it.isNotBlank() }?.let { ImageFaces.uploaded(it) }
        fileUrl
    }

    suspend fun upload(multipart: MultiPartFormDataContent): String? = withDispatcher {
        var fileUrl: String? = null
        runCatching {
            dorrenexApi.upload(multipart)
        }.onSuccess { resp ->
            fileUrl = resp.dataBytes?.let {
                PbUploadFileResp.ADAPTER.decode(it).fileUrl
            }
        }.onFailure {
            TipNotifier.notifyTipEvent("上传失败")
        }
        fileUrl?.takeIf { it.isNotBlank() }?.let { ImageFaces.uploaded(it) }
        fileUrl
    }

    suspend fun appCheck(req: PbAppRequest) = withDispatcher {
        val resp = dorrenexApi.appCheck(req.encode())
        if (!resp.isSuccess()) {
            TipNotifier.notifyTipEvent(resp.msg)
        }
        resp.dataBytes?.let {
            PbAppResponse.ADAPTER.decode(it)
        }
    }

    suspend fun getFeeConfig() = withDispatcher {
        // Normalised so that case or stray whitespace in the channel name doesn't count as a
        // channel change.
        val currentChannel = ChannelHelper.channel.trim().lowercase()
        // A different channel invalidates the cached fee config.
        if (KVHolder.feeConfigChannel != currentChannel) {
            // The reset comes before the fetch, so a failed fetch leaves defaults rather than the
            // previous channel's fee settings.
            KVHolder.feeConfig.updateValue(PbConfigResp())
            KVHolder.feeOpen = false
            KVHolder.feeConfigChannel = currentChannel
        }
        // On failure only a tip is shown and null is returned; the stored values stay as they
        // were.
        runCatching { dorrenexApi.getFeeConfig() }
            .onFailure {
                TipNotifier.notifyTipEvent(it.message)
            }.getOrNull()?.dataBytes
            ?.let {
                PbConfigResp.ADAPTER.decode(it)
            }?.also {
                KVHolder.feeOpen = it.feeOpen
                KVHolder.feeMoney = it.feeMoney
                KVHolder.feeConfig.updateValue(it)
            }
    }
}
