package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.comm.platform.loge
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbAddAlbumReq
import io.modifier.kmp.chat.pb.PbAlbumItemResp
import io.modifier.kmp.chat.pb.PbAlbumListResp
import io.modifier.kmp.chat.pb.PbDeleteAlbumReq
import io.modifier.kmp.chat.pb.PbFeedbackReq
import io.modifier.kmp.chat.pb.PbHelpReq
import io.modifier.kmp.chat.pb.PbNoticeConfigResp
import io.modifier.kmp.chat.pb.PbReportReq

// Wraps the Dorrenex API calls and decodes their responses.
class ApiResourceKtrofit(private val dorrenexApi: DorrenexApi) : IApiResource {

    /**
     * On a failed status the message is logged and shown to the user, and null is returned rather
     * than thrown.
     */
    override suspend fun albumAddOne(req: PbAddAlbumReq): PbAlbumItemResp? {
        return withDispatcher {
            // The request goes to the server as encoded protobuf bytes, not as an object.
            val resp = dorrenexApi.albumAdd(req.encode())
            if (!resp.isSuccess()) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher null
            }
            // A successful response with no data bytes also yields null, so callers cannot tell it
            // apart from a failed call.
            resp.dataBytes?.let { PbAlbumItemResp.ADAPTER.decode(it) }
        }
    }

    override suspend fun albumDeleteAlbum(albumId: String): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.albumDelete(PbDeleteAlbumReq(albumId).encode())
            if (!resp.isSuccess()) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            // The guard above already returned on failure, so this is always true here.
            resp.isSuccess()
        }
    }

    override suspend fun albumUserList(uid: String, page: Int, pageSize: Int): List<PbAlbumItemResp> {
        return withDispatcher {
            val resp = dorrenexApi.albumUserList(uid = uid, page = page, pageSize = pageSize)
            if (!resp.isSuccess()) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher emptyList()
            }
            // A missing body on success gives an empty list, the same result as a failed call.
            resp.dataBytes?.let { PbAlbumListResp.ADAPTER.decode(it).items } ?: emptyList()
        }
    }

    override suspend fun albumMyList(page: Int, pageSize: Int): List<PbAlbumItemResp> {
        return withDispatcher {
            val resp = dorrenexApi.albumMyList(page = page, pageSize = pageSize)
            if (!resp.isSuccess()) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher emptyList()
            }
            resp.dataBytes?.let { PbAlbumListResp.ADAPTER.decode(it).items } ?: emptyList()
        }
    }

    override suspend fun sendFeedback(req: PbFeedbackReq): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.feedbackAdd(req.encode())
            if (!resp.isSuccess()) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            resp.isSuccess()
        }
    }

    override suspend fun report(req: PbReportReq): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.reportAdd(req.encode())
            if (!resp.isSuccess()) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            resp.isSuccess()
        }
    }

    override suspend fun sendHelp(req: PbHelpReq): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.helpAdd(req.encode())
            if (!resp.isSuccess()) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            resp.isSuccess()
        }
    }

    override suspend fun noticeGetConfig(): PbNoticeConfigResp {
        return withDispatcher {
            val resp = dorrenexApi.noticeConfig()
            if (!resp.isSuccess()) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher PbNoticeConfigResp()
            }
            // A missing body falls back to a default config, so this method never returns null
            // even when the call fails.
            resp.dataBytes?.let { PbNoticeConfigResp.ADAPTER.decode(it) } ?: PbNoticeConfigResp()
        }
    }
}
