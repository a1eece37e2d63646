/*
 * Wraps each DorrenexApi endpoint in a suspend method that encodes a protobuf request, runs the
 * call inside withDispatcher, and turns the returned PbBaseResp into a plain result. The usual
 * path checks isSuccess, logs resp.msg and shows it through TipNotifier on failure, then decodes
 * dataBytes with the matching ADAPTER. When a call fails or has no payload, the method falls back
 * to null, false, zero, an empty list or a default message. Several list and detail methods then
 * join the decoded items with UserCache, OnlineStatusCache, HeartCache or BlackCache lookups, and
 * getFeeConfig mirrors its result into KVHolder. Error handling differs per method: a few stay
 * silent, two throw IllegalStateException, and tryChat and candyPay map failures onto
 * ChatActionResult.
 */
package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.data.api.baseApiResourceImpl
import com.dorrenex.chat.data.feature.file.ImageFaces
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.process.cache.OnlineStatusCache
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.helper.SimpleHelper
import com.dorrenex.chat.platform.ChannelHelper
import com.dorrenex.chat.shared.beans.TaskCommentItemWithUserInfo
import com.dorrenex.chat.shared.beans.TaskItemWithUserInfo
import com.dorrenex.chat.shared.beans.TimelineRespWithUser
import com.dorrenex.chat.shared.beans.formatOnlineDes
import com.dorrenex.chat.shared.resp.isSuccess
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.modifier.core.comm.LogX
import io.modifier.core.comm.platform.logd
import io.modifier.core.comm.platform.loge
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbAddAlbumReq
import io.modifier.kmp.chat.pb.PbAlbumItemResp
import io.modifier.kmp.chat.pb.PbAlbumListResp
import io.modifier.kmp.chat.pb.PbAppRequest
import io.modifier.kmp.chat.pb.PbAppResponse
import io.modifier.kmp.chat.pb.PbAuthGetCodeReq
import io.modifier.kmp.chat.pb.PbAuthGetCodeResp
import io.modifier.kmp.chat.pb.PbAuthLoginReq
import io.modifier.kmp.chat.pb.PbAuthLoginResp
import io.modifier.kmp.chat.pb.PbBaseResp
import io.modifier.kmp.chat.pb.PbBeautyStatusResp
import io.modifier.kmp.chat.pb.PbBlackStatusReq
import io.modifier.kmp.chat.pb.PbBlackStatusResp
import io.modifier.kmp.chat.pb.PbBlackUserCountResp
import io.modifier.kmp.chat.pb.PbBlackUserListResp
import io.modifier.kmp.chat.pb.PbBlackUserReq
import io.modifier.kmp.chat.pb.PbCandyLogListResp
import io.modifier.kmp.chat.pb.PbCandyRequest
import io.modifier.kmp.chat.pb.PbCandyRespItem
import io.modifier.kmp.chat.pb.PbCaptchaResp
import io.modifier.kmp.chat.pb.PbCaptchaVerifyReq
import io.modifier.kmp.chat.pb.PbConfigResp
import io.modifier.kmp.chat.pb.PbContactCountResp
import io.modifier.kmp.chat.pb.PbContactListResp
import io.modifier.kmp.chat.pb.PbDeleteAlbumReq
import io.modifier.kmp.chat.pb.PbFeedbackReq
import io.modifier.kmp.chat.pb.PbHeartReq
import io.modifier.kmp.chat.pb.PbHeartStatusReq
import io.modifier.kmp.chat.pb.PbHeartStatusResp
import io.modifier.kmp.chat.pb.PbHeartType
import io.modifier.kmp.chat.pb.PbHeartUserCountResp
import io.modifier.kmp.chat.pb.PbHeartUserListResp
import io.modifier.kmp.chat.pb.PbHelpReq
import io.modifier.kmp.chat.pb.PbHomeDetailResp
import io.modifier.kmp.chat.pb.PbHomeListItem
import io.modifier.kmp.chat.pb.PbHomeListResp
import io.modifier.kmp.chat.pb.PbHomeVideoListResp
import io.modifier.kmp.chat.pb.PbIsBlackUserResp
import io.modifier.kmp.chat.pb.PbNetRespCode
import io.modifier.kmp.chat.pb.PbNoticeConfigReq
import io.modifier.kmp.chat.pb.PbNoticeConfigResp
import io.modifier.kmp.chat.pb.PbNoticeListResp
import io.modifier.kmp.chat.pb.PbNoticeRespItem
import io.modifier.kmp.chat.pb.PbNoticeUnreadCount
import io.modifier.kmp.chat.pb.PbOnlineStatusReq
import io.modifier.kmp.chat.pb.PbOnlineStatusResp
import io.modifier.kmp.chat.pb.PbOrderCreateReq
import io.modifier.kmp.chat.pb.PbOrderCreateResp
import io.modifier.kmp.chat.pb.PbOrderPayReq
import io.modifier.kmp.chat.pb.PbOrderPayResp
import io.modifier.kmp.chat.pb.PbOrderStatusReq
import io.modifier.kmp.chat.pb.PbOrderStatusResp
import io.modifier.kmp.chat.pb.PbPayType
import io.modifier.kmp.chat.pb.PbPaymentOptionsResp
import io.modifier.kmp.chat.pb.PbRealAuthGetKeyResp
import io.modifier.kmp.chat.pb.PbRealAuthMobileVerifyReq
import io.modifier.kmp.chat.pb.PbRealAuthVerifyReq
import io.modifier.kmp.chat.pb.PbReportReq
import io.modifier.kmp.chat.pb.PbSumMoneyResp
import io.modifier.kmp.chat.pb.PbTaskAddReq
import io.modifier.kmp.chat.pb.PbTaskAddResp
import io.modifier.kmp.chat.pb.PbTaskCommentAddReq
import io.modifier.kmp.chat.pb.PbTaskCommentAddResp
import io.modifier.kmp.chat.pb.PbTaskCommentCountResp
import io.modifier.kmp.chat.pb.PbTaskCommentListResp
import io.modifier.kmp.chat.pb.PbTaskCommentResp
import io.modifier.kmp.chat.pb.PbTaskCommentYetResp
import io.modifier.kmp.chat.pb.PbTaskDeleteReq
import io.modifier.kmp.chat.pb.PbTaskItem
import io.modifier.kmp.chat.pb.PbTaskListResp
import io.modifier.kmp.chat.pb.PbTimelineAddReq
import io.modifier.kmp.chat.pb.PbTimelineAddResp
import io.modifier.kmp.chat.pb.PbTimelineListResp
import io.modifier.kmp.chat.pb.PbTryChatResp
import io.modifier.kmp.chat.pb.PbUnBlackUserReq
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import io.modifier.kmp.chat.pb.PbUploadFileResp
import io.modifier.kmp.chat.pb.PbUserInfoReq
import io.modifier.kmp.chat.pb.PbUserInfoResp
import io.modifier.kmp.chat.pb.PbUserMapReq
import io.modifier.kmp.chat.pb.PbUserMapResp
import io.modifier.kmp.chat.pb.PbWomanTaskCenterResp
import io.modifier.kmp.chat.pb.SensitiveFilterReq
import io.modifier.kmp.chat.pb.SensitiveFilterResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Response code that tryChat maps to ChatActionResult.RealAuthRequired. candyPay tests the same
 * number as the literal 460, so the two must change together.
 */
private const val CHAT_REAL_AUTH_REQUIRED_CODE = 460
/**
 * Extension counterpart of the member realAuthMobileVerify. It calls dorrenexApi directly rather
 * than inside withDispatcher, which is why dorrenexApi is internal. It writes no log, returns only
 * the success flag, and on failure shows resp.msg, or a fixed fallback text when msg is blank.
 */
suspend fun ApiResourceKtrofit.runRealAuthMobileVerify(
    mobile: String,
    name: String,
    identityNumber: String
): Boolean {
    val payload =
        PbRealAuthMobileVerifyReq(
            mobile = mobile,
            name = name,
            identityNumber = identityNumber
        ).encode()
    val resp = dorrenexApi.realAuthMobileVerify(payload)
    // 401 时不弹提示
    if (!resp.isSuccess && resp.code != PbNetRespCode.NOT_AUTH.value) {
        TipNotifier.notifyTipEvent(resp.msg.ifBlank { "实名认证暂不可用，请稍后重试" })
    }
    return resp.isSuccess
}

/**
 * 淘陌后端 Ktrofit 接口实现类。
 * 调用 [DorrenexApi] 拿到服务端 Resp 后，本类负责：decode 数据 / 展示错误提示 /
 * 规整为业务返回类型（Boolean / 列表 / null）。
 */
class ApiResourceKtrofit(internal val dorrenexApi: DorrenexApi) : IApiResource by baseApiResourceImpl() {

    /**
     * The payload is decoded whether or not the call succeeded, so a failed response that carries
     * data still returns it alongside the tip. Null means there was no payload. An exception from
     * decode propagates to the caller.
     */
    suspend fun sensitiveFilter(text: String): SensitiveFilterResp? = withDispatcher {
        val resp = dorrenexApi.sensitiveFilter(
            SensitiveFilterReq(text).encode()
        )
        if (!resp.isSuccess) {
            TipNotifier.notifyTipEvent(resp.msg.ifBlank { "敏感词过滤失败" })
        }
        resp.dataBytes?.let { SensitiveFilterResp.ADAPTER.decode(it) }
    }

    /**
     * Returns the uploaded file's URL or null. isSuccess is never checked: only an exception
     * thrown by the network call shows the failure tip, and a response without dataBytes just
     * yields null silently.
     */
    suspend fun upload(
        bytes: ByteArray,
        fileName: String,
        fileType: String
    ): String? = withDispatcher {
        var fileUrl: String? = null
        runCatching {
            dorrenexApi.upload(
                MultiPartFormDataContent(
                    formData {
                        append("description", fileName)
                        val headers = HeadersBuilder()
                        headers.append(HttpHeaders.ContentType, fileType)
                        headers.append(HttpHeaders.ContentDisposition, "filename=$fileName")
                        // The file part is keyed by fileType itself. For example, fileName "a.jpg"
                        // with fileType "image/jpeg" gives a "description" part holding "a.jpg"
                        // and a file part named "image/jpeg" whose Content-Disposition is
                        // filename=a.jpg.
                        append(fileType, bytes, headers.build())
                    }
                )
            )
        }.onSuccess { resp ->
            fileUrl = resp.dataBytes?.let {
                // Decoding runs inside onSuccess, outside runCatching, so a malformed payload
                // throws to the caller instead of producing the upload tip.
                PbUploadFileResp.ADAPTER.decode(it).fileUrl
            }
        }.onFailure {
            TipNotifier.notifyTipEvent("上传失败")
        }
        // Only the ImageFaces.uploaded notification is skipped for a null or blank URL. The blank
        // value itself is still returned on the next line.
        fileUrl?.takeIf { it.isNotBlank() }?.let { ImageFaces.uploaded(it) }
        fileUrl
    }

    /**
     * Same result handling as the byte-array overload. Here the caller builds the whole multipart
     * body, so part names and headers are up to the caller.
     */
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

    /**
     * Returns the decoded PbAppResponse, or null when there is no payload. The payload is decoded
     * even after a failed call, and the tip shows resp.msg exactly as received.
     */
    suspend fun appCheck(req: PbAppRequest) = withDispatcher {
        val resp = dorrenexApi.appCheck(req.encode())
        if (!resp.isSuccess) {
            TipNotifier.notifyTipEvent(resp.msg)
        }
        resp.dataBytes?.let {
            PbAppResponse.ADAPTER.decode(it)
        }
    }

    /**
     * Fetches the fee configuration, mirrors it into KVHolder, and returns the decoded
     * PbConfigResp or null. Only a thrown exception counts as failure here: any returned payload
     * is decoded and stored without checking isSuccess.
     */
    suspend fun getFeeConfig() = withDispatcher {
        // Normalising means case or surrounding spaces never count as a channel change. For
        // example, " Store " and "store" both become "store".
        val currentChannel = ChannelHelper.channel.trim().lowercase()
        // A different channel invalidates the cached fee config.
        if (KVHolder.feeConfigChannel != currentChannel) {
            // The reset happens before the request. If the fetch then fails, KVHolder keeps the
            // empty defaults with feeOpen false rather than the values of the previous channel.
            KVHolder.feeConfig.updateValue(PbConfigResp())
            KVHolder.feeOpen = false
            KVHolder.feeConfigChannel = currentChannel
        }
        // An exception shows its own message as the tip and turns the chain into null, leaving
        // KVHolder as the channel check left it.
        runCatching { dorrenexApi.getFeeConfig() }
            .onFailure {
                TipNotifier.notifyTipEvent(it.message)
            }.getOrNull()?.dataBytes
            ?.let {
                PbConfigResp.ADAPTER.decode(it)
            }?.also {
                // These three writes happen only after a successful decode. feeOpen and feeMoney
                // are kept as separate values as well as inside feeConfig, all from the same
                // response.
                KVHolder.feeOpen = it.feeOpen
                KVHolder.feeMoney = it.feeMoney
                KVHolder.feeConfig.updateValue(it)
            }
    }

    /**
     * Returns the decoded captcha, or null without a payload. A failed call still shows resp.msg,
     * and any payload it carries is still decoded.
     */
    suspend fun captchaGet(): PbCaptchaResp? = withDispatcher {
        val resp = dorrenexApi.captchaGet()
        if (!resp.isSuccess) TipNotifier.notifyTipEvent(resp.msg)
        resp.dataBytes?.run {
            PbCaptchaResp.ADAPTER.decode(this)
        }
    }

    /**
     * Only the success flag is returned. On failure a fixed tip replaces the server's message.
     */
    suspend fun captchaVerify(req: PbCaptchaVerifyReq): Boolean = withDispatcher {
        val resp = dorrenexApi.captchaVerify(req.encode())
        if (!resp.isSuccess) TipNotifier.notifyTipEvent("行为验证失败")
        resp.isSuccess
    }

    /**
     * The phone is checked with SimpleHelper.isPhoneNumber before any request. An invalid number
     * returns false with a tip and never reaches the network.
     */
    suspend fun sendCode(phone: String, captchaId: String): Boolean {
        if (!SimpleHelper.isPhoneNumber(phone)) {
            TipNotifier.notifyTipEvent("手机号格式错误")
            return false
        }
        return withDispatcher {
            val resp = dorrenexApi.getCode(PbAuthGetCodeReq(phone = phone, captchaId = captchaId).encode())
            if (resp.isSuccess) {
                TipNotifier.notifyTipEvent("验证码发送成功")
                val code = resp.dataBytes?.run { PbAuthGetCodeResp.ADAPTER.decode(this) }?.code
                if (!code.isNullOrBlank()) TipNotifier.notifyTipEvent("验证码为：$code")
                true
            } else {
                TipNotifier.notifyTipEvent(resp.msg)
                false
            }
        }
    }

    /**
     * Returns (success, server msg, decoded login). A success whose payload is missing or
     * undecodable gives Triple(true, msg, null), so callers must check the third element as well
     * as the flag. No tip is shown here; the caller receives msg to display.
     */
    suspend fun login(phone: String, code: String): Triple<Boolean, String, PbAuthLoginResp?> = withDispatcher {
        val resp = dorrenexApi.login(PbAuthLoginReq(phone, code).encode())
        val success = resp.isSuccess
        if (success) {
            val login = resp.dataBytes?.run {
                kotlin.runCatching { PbAuthLoginResp.ADAPTER.decode(this) }.getOrNull()
            }
            Triple(true, resp.msg, login)
        } else {
            Triple(false, resp.msg, null)
        }
    }

    /**
     * Returns the success flag; only a failure produces a tip.
     */
    suspend fun logout(): Boolean = withDispatcher {
        val resp = dorrenexApi.logout()
        if (!resp.isSuccess) TipNotifier.notifyTipEvent(resp.msg)
        resp.isSuccess
    }

    /**
     * A tip is shown either way: a fixed text on success, or the server's message on failure.
     */
    suspend fun cancelAccount(): Boolean = withDispatcher {
        val resp = dorrenexApi.cancelAccount()
        if (resp.isSuccess) TipNotifier.notifyTipEvent("注销成功")
        else TipNotifier.notifyTipEvent(resp.msg)
        resp.isSuccess
    }

    /**
     * On success, returns the decoded profile; a decode error becomes null with no tip. On
     * failure, the payload is not read: the server message is shown and null is returned.
     */
    suspend fun regInfo(req: PbUpdateUserInfoReq): PbUserInfoResp? = withDispatcher {
        val resp = dorrenexApi.regInfo(req.encode())
        val success = resp.isSuccess
        if (success) {
            loge(resp.msg)
            resp.dataBytes?.run { kotlin.runCatching { PbUserInfoResp.ADAPTER.decode(this) }.getOrNull() }
        } else {
            TipNotifier.notifyTipEvent(resp.msg)
            null
        }
    }

    /**
     * Decode errors are caught and give null. So null can mean a missing payload or an unreadable
     * one, whether or not the call succeeded.
     */
    suspend fun myInfo(): PbUserInfoResp? = withDispatcher {
        val resp = dorrenexApi.myInfo()
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
        }
        // The payload is decoded even when the call reports failure
        resp.dataBytes?.run { runCatching { PbUserInfoResp.ADAPTER.decode(this) }.getOrNull() }
    }

    /**
     * Fetch the profile of a single user.
     *
     * @param uid the uid of the target user.
     * @return parsed [PbUserInfoResp], or null when the request or decoding fails.
     */
    suspend fun userInfo(uid: String): PbUserInfoResp? {
        // As in myInfo, the payload is decoded even after a failed call, so a failed response can
        // still return a profile alongside the tip.
        return withDispatcher {
            val resp = dorrenexApi.userInfo(PbUserInfoReq(uid).encode())
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
            }

            /**
             * Parsing user data
             */
            return@withDispatcher runCatching {
                resp.dataBytes?.let {
                    PbUserInfoResp.ADAPTER.decode(it)
                }
            }.getOrNull()
        }
    }

    /**
     * Fetch profiles for a batch of users at once.
     *
     * @param uids list of target uids.
     * @return map from uid to profile, or null when the request or decoding fails.
     */
    suspend fun userMap(uids: List<String>): Map<String, PbUserInfoResp>? {
        // A failed call still decodes any payload. Null results only when the payload is missing
        // or fails to decode, and the map's keys are whatever uids the server sent back.
        return withDispatcher {
            val resp = dorrenexApi.userInfoMap(PbUserMapReq(uids).encode())
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
            }

            val mapResp = runCatching {
                resp.dataBytes?.let {
                    PbUserMapResp.ADAPTER.decode(it)
                }
            }.getOrNull()

            return@withDispatcher mapResp?.userMap
        }
    }

    /**
     * Fetch one page of the home video list.
     *
     * The first page is forwarded to [cacheFirstPageBlock] so callers can cache it.
     *
     * @param page      page number, 1-based.
     * @param pageSize  items per page.
     * @param cacheFirstPageBlock callback invoked with the first page's items.
     * @return list of album items for this page; empty when no data is returned.
     */
    suspend fun homeVideoList(
        page: Int,
        pageSize: Int,
        cacheFirstPageBlock: suspend (items: List<PbAlbumItemResp>) -> Unit,
    ): List<PbAlbumItemResp> {
        // Unlike most methods here, a failed call returns an empty list silently, with neither a
        // log nor a tip.
        return withDispatcher {
            val resp = dorrenexApi.homeVideoList(page, pageSize)
            if (!resp.isSuccess) {
                return@withDispatcher emptyList()
            }
            val httpDataResp = resp.dataBytes ?: return@withDispatcher emptyList()
            // Decode is not wrapped, so a malformed payload throws to the caller.
            val items = PbHomeVideoListResp.ADAPTER.decode(httpDataResp).items

            // The cache callback runs only for page 1, only after a successful decode, and is
            // awaited before the items are returned, so a slow callback delays the result.
            if (page == 1) {
                cacheFirstPageBlock(items)
            }

            return@withDispatcher items
        }
    }

    /**
     * Fetch the home list for a category, attach heart and online status, and
     * cache the first page (per category).
     *
     * @param type      category id.
     * @param page      page number, 1-based.
     * @param size      items per page.
     * @param cacheFirstPageBlock callback invoked with `(type, items)` for the first page.
     * @return home-list items with online status filled in.
     */
    suspend fun getHomeList(
        type: Int,
        page: Int = 1,
        size: Int = 10,
        cacheFirstPageBlock: suspend (type: Int, items: List<PbHomeListItem>) -> Unit,
    ): List<PbHomeListItem> {
        // A fresh list is created on each call and filled only inside withDispatcher, so
        // concurrent calls never share it.
        val homeListItems: ArrayList<PbHomeListItem> = arrayListOf()
        return withDispatcher {
            val resp = dorrenexApi.homeListV3(
                type = type,
                page = page,
                pageSize = size
            )

            // Failure returns before the cache callback, so a failed first-page request never
            // overwrites the cached page.
            if (!resp.isSuccess) {
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher emptyList()
            }

            // A success with no payload falls back to an empty PbHomeListResp. On page 1,
            // cacheFirstPageBlock then still receives an empty list.
            val httpDataResp = resp.dataBytes?.let {
                PbHomeListResp.ADAPTER.decode(it)
            } ?: PbHomeListResp()
            val homeItems = httpDataResp.items

            // Items without a user are left out of the lookups. For example, three items where one
            // has user == null give two uids.
            val uids = homeItems.mapNotNull { it.user?.uid }

            // Fetch heart status first, then online status.
            val heartMap =
                async {
                    homeListHeartMap(uids)
                }.await()

            // Each async is awaited as soon as it starts, so the online lookup begins only after
            // the heart results are back; the two never overlap.
            val onlineMap =
                async {
                    homeListOnlineMap(uids)
                }.await()

            // Server order is kept. An item with a uid gets lastActiveDesc and isHearted replaced:
            // a uid missing from heartMap counts as not hearted, and a uid missing from onlineMap
            // passes null to formatOnlineDes.
            homeItems.forEach { item ->
                val uid = item.user?.uid
                if (uid != null) {
                    val isHearted = heartMap[uid] ?: false
                    val onlineLabel =
                        OnlineStatusCache.formatOnlineDes(onlineMap[uid])
                    homeListItems.add(
                        item.copy(
                            albums = item.albums,
                            lastActiveDesc = onlineLabel,
                            isHearted = isHearted
                        )
                    )
                } else {
                    // Items without a uid are kept unchanged rather than dropped, so the output
                    // has the same length as homeItems.
                    homeListItems.add(item)
                }
            }

            // The callback gets the enriched list, with online labels and heart flags, together
            // with type, so each category's first page is cached separately.
            if (page == 1) {
                cacheFirstPageBlock(type, homeListItems)
            }

            return@withDispatcher homeListItems
        }
    }

    /** 用户详情，附带收藏、拉黑与在线状态。 */
    suspend fun getUserDetail(uid: String): PbHomeDetailResp? = withDispatcher {
        // Only a failure of this request shows a tip and returns null. The decoded detail can
        // still be null when the payload is missing or unreadable. In that case the caches are
        // queried with an empty list and null is returned.
        val resp = dorrenexApi.homeDetailV2(uid = uid)
        if (!resp.isSuccess) {
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher null
        }
        val detail = resp.dataBytes?.let { runCatching { PbHomeDetailResp.ADAPTER.decode(it) }.getOrNull() }
        // At most one uid. The lookups below are read back by the requested uid parameter, not by
        // detail.user.uid.
        val ids = detail?.user?.let { listOf(it.uid) } ?: emptyList()
        // 三个查询依次执行：每个 async 在前一个结果返回后才启动
        val heartDeferred = async { userDetailHeartMap(ids) }
        // A uid missing from a result map falls back to a default: not collected here, not blacked
        // below, and 0L for the last-online time.
        val isCollect = heartDeferred.await()[uid] ?: false
        val blackDeferred = async { userDetailBlackMap(ids) }
        val isBlack = blackDeferred.await()[uid] ?: false
        val onlineDeferred = async { userDetailOnlineMap(ids) }
        val onlineMs = onlineDeferred.await()[uid] ?: 0L
        // Only the nested user is replaced. A detail without a user comes back with user still
        // null and no status applied.
        detail?.copy(
            user = detail.user?.copy(
                lastActiveDesc = onlineMs.formatOnlineDes(),
                isHeart = isCollect,
                isBlack = isBlack
            )
        )
    }

    /** 批量查询在线状态，返回 uid → lastOnlineMs。 */
    suspend fun onlineStatus(uids: List<String>): Map<String, Long> = withDispatcher {
        // Returns an empty map on failure or when there is no payload. associate keeps the last
        // entry when the server lists a uid twice; for example, (a,10) then (a,20) yields {a=20}.
        val resp = dorrenexApi.onlineStatus(reqBytes = PbOnlineStatusReq(uidList = uids).encode())
        if (!resp.isSuccess) {
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher emptyMap()
        }
        resp.dataBytes?.let {
            PbOnlineStatusResp.ADAPTER.decode(it)
                .onlineStatusList.associate { status -> status.uid to status.lastOnlineMs }
        }.orEmpty()
    }

    /** 批量查询拉黑状态，返回命中黑名单的 uid 列表。 */
    suspend fun blackStatus(uids: List<String>): List<String> = withDispatcher {
        // Returns an empty list on failure or without a payload. A uid in the result is
        // blacklisted, while an absent uid is not, so an empty result looks the same as a failed
        // lookup.
        val resp = dorrenexApi.blackStatus(reqBytes = PbBlackStatusReq(uids = uids).encode())
        if (!resp.isSuccess) {
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher emptyList()
        }
        resp.dataBytes?.let { PbBlackStatusResp.ADAPTER.decode(it).blackUidList }.orEmpty()
    }

    /**
     * 尝试聊天：调用接口并按服务端 code 映射结果。
     *
     * - 请求失败且 code == 460：需完成真人认证 → RealAuthRequired
     * - 请求失败的其他情况：showMsg 为 true 时通过 TipNotifier 弹出服务端 msg → Failed
     * - 返回数据 code == SUCCESS → Success，否则 → Failed
     */
    suspend fun tryChat(otherUid: String, showMsg: Boolean): ChatActionResult = withDispatcher {
        val resp = dorrenexApi.tryChat(otherUid = otherUid)
        if (!resp.isSuccess) {
            loge(resp.msg)
            // The 460 branch returns before any tip, so RealAuthRequired never shows the server
            // message, even when showMsg is true.
            return@withDispatcher if (resp.code == CHAT_REAL_AUTH_REQUIRED_CODE) {
                ChatActionResult.RealAuthRequired
            } else {
                if (showMsg) TipNotifier.notifyTipEvent(resp.msg)
                ChatActionResult.Failed
            }
        }
        // A successful call without a payload counts as Failed. An exception from decode
        // propagates to the caller.
        val data = resp.dataBytes?.let { PbTryChatResp.ADAPTER.decode(it) } ?: return@withDispatcher ChatActionResult.Failed
        logd("尝试聊天: $data")
        return@withDispatcher if (data.code == PbNetRespCode.SUCCESS.value) {
            ChatActionResult.Success
        } else {
            ChatActionResult.Failed
        }
    }

    /** 拉取黑名单列表（分页）。 */
    suspend fun getBlackList(page: Int, pageSize: Int): PbBlackUserListResp = withDispatcher {
        // Never returns null. The payload is decoded even after a failed call, and a missing
        // payload yields an empty PbBlackUserListResp.
        val resp = dorrenexApi.blackList(page = page, pageSize = pageSize)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
        }
        resp.dataBytes
            ?.let { PbBlackUserListResp.ADAPTER.decode(it) }
            ?: PbBlackUserListResp()
    }

    // Ktrofit-backed API resource. Each method calls the DorrenexApi service inside
    // withDispatcher, logs and reports failed responses, and decodes the payload.
    suspend fun getBlackCount(): Int = withDispatcher {
        // Returns 0 both on failure and when the payload is missing, so a 0 does not prove the
        // blacklist is empty.
        val resp: PbBaseResp = dorrenexApi.blackCount()
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher 0
        }
        resp.dataBytes?.let { PbBlackUserCountResp.ADAPTER.decode(it).count } ?: 0
    }

    suspend fun isBlack(uid: String): Boolean = withDispatcher {
        val resp: PbBaseResp = dorrenexApi.isBlack(uid)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher false
        }
        // false covers three cases: a failed call, a missing payload, and a genuine not-blacked
        // answer.
        resp.dataBytes?.let { PbIsBlackUserResp.ADAPTER.decode(it).isBlack } ?: false
    }

    suspend fun black(uid: String): Boolean = withDispatcher {
        // The request carries the caller's own id from getMyId() first and the target uid second;
        // unBlack builds its request the same way.
        val bs: ByteArray = PbBlackUserReq(getMyId(), uid).encode()
        val resp: PbBaseResp = dorrenexApi.blackUser(bs)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher false
        }
        // Failures have already returned false, so this line returns true.
        resp.isSuccess
    }

    suspend fun unBlack(uid: String): Boolean = withDispatcher {
        val bs: ByteArray = PbUnBlackUserReq(getMyId(), uid).encode()
        val resp: PbBaseResp = dorrenexApi.unBlackUser(bs)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher false
        }
        resp.isSuccess
    }

    // 联系人列表
    suspend fun getContactList(page: Int, pageSize: Int): PbContactListResp =
        withDispatcher {
            // On failure this throws IllegalStateException carrying the server message and shows
            // no tip, so callers must catch it. A success without a payload gives an empty
            // PbContactListResp.
            val resp: PbBaseResp = dorrenexApi.contactList(page, pageSize)
            if (!resp.isSuccess) {
                loge(resp.msg)
                throw IllegalStateException(resp.msg.toString())
            }
            resp.dataBytes?.let { PbContactListResp.ADAPTER.decode(it) } ?: PbContactListResp()
        }

    // 联系人数量
    suspend fun getContactCount(): Int = withDispatcher {
        // Returns 0 on failure, which is logged and shown, or when the payload is missing.
        val resp: PbBaseResp = dorrenexApi.contactCount()
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher 0
        }
        resp.dataBytes?.let { PbContactCountResp.ADAPTER.decode(it).count } ?: 0
    }

    // 糖果兑换会员
    suspend fun candyExchangeVip(req: PbCandyRequest): Boolean = withDispatcher {
        // Returns the success flag; no payload is read. A failure is logged and shown but does not
        // short-circuit.
        val bs: ByteArray = req.encode()
        val resp: PbBaseResp = dorrenexApi.candyExchangeVip(bs)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
        }
        resp.isSuccess
    }

    // 糖果支付；code 460 表示需要实名认证
    suspend fun candyPay(req: PbCandyRequest): ChatActionResult = withDispatcher {
        val bs: ByteArray = req.encode()
        val resp: PbBaseResp = dorrenexApi.candyPay(bs)
        if (!resp.isSuccess) {
            loge(resp.msg)
            // This returns before the tip, so a 460 failure shows nothing here and the caller
            // decides how to prompt.
            if (resp.code == 460) return@withDispatcher ChatActionResult.RealAuthRequired
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher ChatActionResult.Failed
        }
        resp.dataBytes?.let { PbOrderPayResp.ADAPTER.decode(it).alipayInfo }
        // Any successful call maps to Success, whether or not a payload is present.
        ChatActionResult.Success
    }

    // Wrappers that call the DorrenexApi for candy logs, payment options, charge sums
    // and orders, and decode the protobuf replies.
    suspend fun candyLogListPage(page: Int, pageSize: Int): List<PbCandyRespItem> =
        withDispatcher {
            // Throws IllegalStateException with the server message on failure, without a tip. A
            // success without a payload gives an empty list.
            val resp = dorrenexApi.candyLogList(page, pageSize)
            if (!resp.isSuccess) throw IllegalStateException(resp.msg.toString())
            resp.dataBytes?.let { PbCandyLogListResp.ADAPTER.decode(it).list }
                .orEmpty()
        }

    /**
     * Each call makes its own paymentOptions request. A failed or undecodable response, or a null
     * flag, reads as disabled, because only an exact true passes the comparison.
     */
    suspend fun isWechatPayEnabled(): Boolean {
        val resp = paymentOptions() ?: return false
        return resp.wechatPayEnabled == true
    }

    /**
     * Same rules as the method above, reading testCandyRechargeEnabled instead.
     */
    suspend fun isTestCandyRechargeEnabled(): Boolean {
        val resp = paymentOptions() ?: return false
        return resp.testCandyRechargeEnabled == true
    }

    /**
     * Silent in every failure case: a failed call, a missing payload or a decode error returns
     * null with no log and no tip.
     */
    private suspend fun paymentOptions(): PbPaymentOptionsResp? = withDispatcher {
        val resp = dorrenexApi.orderPaymentOptions()
        if (!resp.isSuccess) return@withDispatcher null
        val bytes = resp.dataBytes ?: return@withDispatcher null
        runCatching { PbPaymentOptionsResp.ADAPTER.decode(bytes) }.getOrNull()
    }

    /**
     * Returns 0.0 on failure, with a tip, or when there is no payload, so a 0.0 result does not
     * distinguish those cases from a real zero sum.
     */
    suspend fun orderSumCharge(): Double = withDispatcher {
        val resp = dorrenexApi.orderSumChargeMoney()
        if (resp.isSuccess) {
            resp.dataBytes?.let { PbSumMoneyResp.ADAPTER.decode(it).money } ?: 0.0
        } else {
            TipNotifier.notifyTipEvent(resp.msg)
            0.0
        }
    }

    /**
     * Returns the payNo. On failure, with a tip, or without a payload, the result is an empty
     * string rather than null.
     */
    suspend fun orderCreatePayNo(req: PbOrderCreateReq): String = withDispatcher {
        val bytes = req.encode()
        val resp = dorrenexApi.orderCreate(bytes)

        if (resp.isSuccess) {
            resp.dataBytes?.let { PbOrderCreateResp.ADAPTER.decode(it).payNo }.orEmpty()
        } else {
            TipNotifier.notifyTipEvent(resp.msg)
            ""
        }
    }

    /**
     * Returns null on failure, after the tip, or when there is no payload. Decode is not wrapped,
     * so a malformed payload throws.
     */
    suspend fun orderPay(payNo: String, payType: PbPayType): PbOrderPayResp? =
        withDispatcher {
            val body = PbOrderPayReq(payType = payType, payNo = payNo)
            val resp = dorrenexApi.orderPay(body.encode())

            if (resp.isSuccess) {
                resp.dataBytes?.let { PbOrderPayResp.ADAPTER.decode(it) }
            } else {
                TipNotifier.notifyTipEvent(resp.msg)
                null
            }
        }

    /**
     * Silent: a failed status query returns null with no log and no tip, the same result as a
     * success without a payload.
     */
    suspend fun orderStatus(payNo: String): PbOrderStatusResp? = withDispatcher {
        val body = PbOrderStatusReq(payNo = payNo)
        val resp = dorrenexApi.orderStatus(body.encode())
        if (resp.isSuccess) {
            resp.dataBytes?.let { PbOrderStatusResp.ADAPTER.decode(it) }
        } else {
            null
        }
    }

    // Wraps the Dorrenex API calls and decodes their responses.
    suspend fun albumAddOne(req: PbAddAlbumReq): PbAlbumItemResp? {
        // Returns the created album item. A failure is logged and shown, then null is returned; a
        // missing payload also gives null.
        return withDispatcher {
            val resp = dorrenexApi.albumAdd(req.encode())
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher null
            }
            resp.dataBytes?.let { PbAlbumItemResp.ADAPTER.decode(it) }
        }
    }

    /**
     * Returns true only on success; a failure is logged and shown before false is returned.
     */
    suspend fun albumDeleteAlbum(albumId: String): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.albumDelete(PbDeleteAlbumReq(albumId).encode())
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            resp.isSuccess
        }
    }

    /**
     * Returns an empty list on failure or without a payload. It differs from albumMyList only in
     * the endpoint and the explicit uid.
     */
    suspend fun albumUserList(uid: String, page: Int, pageSize: Int): List<PbAlbumItemResp> {
        return withDispatcher {
            val resp = dorrenexApi.albumUserList(uid = uid, page = page, pageSize = pageSize)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher emptyList()
            }
            resp.dataBytes?.let { PbAlbumListResp.ADAPTER.decode(it).items } ?: emptyList()
        }
    }

    suspend fun albumMyList(page: Int, pageSize: Int): List<PbAlbumItemResp> {
        return withDispatcher {
            val resp = dorrenexApi.albumMyList(page = page, pageSize = pageSize)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher emptyList()
            }
            resp.dataBytes?.let { PbAlbumListResp.ADAPTER.decode(it).items } ?: emptyList()
        }
    }

    /**
     * Encodes the request and returns only the success flag. report and sendHelp below follow the
     * same pattern: log and tip, then false.
     */
    suspend fun sendFeedback(req: PbFeedbackReq): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.feedbackAdd(req.encode())
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            resp.isSuccess
        }
    }

    suspend fun report(req: PbReportReq): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.reportAdd(req.encode())
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            resp.isSuccess
        }
    }

    suspend fun sendHelp(req: PbHelpReq): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.helpAdd(req.encode())
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            resp.isSuccess
        }
    }

    /**
     * Never null. A failure or a missing payload yields a default PbNoticeConfigResp, so callers
     * cannot tell a failed fetch from default settings.
     */
    suspend fun noticeGetConfig(): PbNoticeConfigResp {
        return withDispatcher {
            val resp = dorrenexApi.noticeConfig()
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher PbNoticeConfigResp()
            }
            resp.dataBytes?.let { PbNoticeConfigResp.ADAPTER.decode(it) } ?: PbNoticeConfigResp()
        }
    }

    /**
     * 更新通知偏好。
     * @param req 通知配置请求
     * @return 操作是否成功（false 时已提示）
     */
    suspend fun noticeUpdateConfig(req: PbNoticeConfigReq): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.noticeConfigUpdate(req.encode())
            return@withDispatcher if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                false
            } else resp.isSuccess
        }
    }


    /**
     * 拉取通知列表（分页）
     */
    suspend fun noticeList(page: Int, size: Int): List<PbNoticeRespItem> {
        return withDispatcher {
            val resp = dorrenexApi.noticeList(page, size)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher emptyList()
            }
            // Returns an empty list when the success payload is missing or its list is empty.
            return@withDispatcher resp.dataBytes?.let { PbNoticeListResp.ADAPTER.decode(it) }?.list
                ?: emptyList()
        }
    }

    /**
     * 拉取未读通知数
     */
    suspend fun noticeUnreadCount(): Int {
        return withDispatcher {
            val resp = dorrenexApi.noticeUnreadCount()
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher 0
            }
            // Returns 0 when the success payload is missing, the same value a failure returns.
            return@withDispatcher resp.dataBytes?.let {
                PbNoticeUnreadCount.ADAPTER.decode(it).count
            } ?: 0
        }
    }

    /**
     * 把当前用户所有未读通知标记为已读。
     * @return 标记是否成功（false 时已提示）
     */
    suspend fun noticeMarkAllRead(): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.noticeMarkAllRead()
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            return@withDispatcher resp.isSuccess
        }
    }

    /**
     * 查询朋友圈列表，并附带发布者的用户信息。
     */
    suspend fun timelineList(
        type: Int,
        page: Int = 1,
        size: Int = 10,
    ): List<TimelineRespWithUser> {
        return withDispatcher {
            val resp = dorrenexApi.timelineList(type, page, size)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher emptyList()
            }
            val list = resp.dataBytes?.let {
                PbTimelineListResp.ADAPTER.decode(it)
            }?.list ?: emptyList()
            // User info comes from UserCache.gets, not from the timeline payload. An item whose
            // uid the cache cannot resolve is paired with null, and the server's order is kept.
            val userIds = list.map { it.uid }
            val userMap = UserCache.gets(userIds)
            return@withDispatcher list.map { item ->
                TimelineRespWithUser(item, userMap[item.uid])
            }
        }
    }

    /**
     * 发布朋友圈。
     * @return 服务端返回的 timelineId
     */
    suspend fun timelineAdd(req: PbTimelineAddReq): String? {
        return withDispatcher {
            val resp = dorrenexApi.timelineAdd(req.encode())
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher null
            }
            // Null here means a successful call without a payload; failures already returned null
            // after the tip.
            return@withDispatcher resp.dataBytes?.let {
                PbTimelineAddResp.ADAPTER.decode(it).timelineId
            }
        }
    }

    /**
     * 删除朋友圈。
     * @param tid 朋友圈 ID
     * @return 删除是否成功（false 时已提示）
     */
    suspend fun timelineDelete(tid: String): Boolean {
        return withDispatcher {
            val resp = dorrenexApi.timelineDelete(tid)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                return@withDispatcher false
            }
            return@withDispatcher resp.isSuccess
        }
    }

    /*
     * List-loading functions that call the Dorrenex API, check the response, and pair
     * each listed item with its user info from the cache.
     */
    suspend fun timelineUserTypeList(uid: String, type: Int, page: Int, size: Int): List<TimelineRespWithUser> = withDispatcher {
        val resp = dorrenexApi.timelineUserTypeList(
            uid,
            type,
            page,
            size
        )
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher listOf()
        }
        val lst =
            resp.dataBytes?.let { PbTimelineListResp.Companion.ADAPTER.decode(it).list } ?: emptyList()
        // Same pairing as timelineList. uids are passed one per item, including duplicates.
        val uidList = lst.map { it.uid }
        val userMp = UserCache.gets(uidList)
        return@withDispatcher lst.map {
            TimelineRespWithUser(it, userMp[it.uid])
        }

    }

    suspend fun timelineUserList(
        uid: String,
        page: Int = 1,
        size: Int = 10
    ): List<TimelineRespWithUser> = withDispatcher {
        // Same flow as timelineUserTypeList, but no type is sent to the endpoint.
        val resp = dorrenexApi.timelineUserList(uid, page, size)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher listOf()
        }
        val lst =
            resp.dataBytes?.let { PbTimelineListResp.Companion.ADAPTER.decode(it).list } ?: emptyList()
        val uidList = lst.map { it.uid }
        val userMp = UserCache.gets(uidList)
        return@withDispatcher lst.map {
            TimelineRespWithUser(it, userMp[it.uid])
        }
    }


    suspend fun myTaskList(page: Int = 1, size: Int = 10): List<TaskItemWithUserInfo> = withDispatcher {
        // The uid comes from KVHolder.uid rather than a parameter, so this lists tasks for the
        // stored user.
        val resp = dorrenexApi.taskMyList(KVHolder.uid, page, size)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher listOf()
        }
        val lst = resp.dataBytes?.let { PbTaskListResp.Companion.ADAPTER.decode(it).tasks } ?: emptyList()
        val uidList = lst.map { it.uid }
        val userMp = UserCache.gets(uidList)
        return@withDispatcher lst.map {
            TaskItemWithUserInfo(it, userMp[it.uid])
        }
    }

    suspend fun taskUserList(
        uid: String,
        page: Int = 1,
        size: Int = 10
    ): List<TaskItemWithUserInfo> = withDispatcher {
        // Same flow as myTaskList, for an explicitly given uid.
        val resp = dorrenexApi.taskUserList(uid, page, size)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher listOf()
        }
        val lst = resp.dataBytes?.let { PbTaskListResp.Companion.ADAPTER.decode(it).tasks } ?: emptyList()
        val uidList = lst.map { it.uid }
        val userMp = UserCache.gets(uidList)
        return@withDispatcher lst.map {
            TaskItemWithUserInfo(it, userMp[it.uid])
        }
    }

    suspend fun taskList(page: Int, size: Int): List<TaskItemWithUserInfo> = withDispatcher {
        val resp = dorrenexApi.taskList(page, size)
        if (!resp.isSuccess) {
            resp.msg.loge()
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher emptyList()
        }
        val dataList = resp.dataBytes?.let { PbTaskListResp.ADAPTER.decode(it).tasks } ?: emptyList()

        val uids = dataList.map { it.uid }
        // Online status and user info are fetched one after the other for the same uid list. A
        // task whose user is not cached gets null userInfo, and a missing status becomes 0L before
        // formatting.
        val userStatusMap = OnlineStatusCache.gets(uids)
        val userInfosMap = UserCache.gets(uids)

        // Attach the cached user info, with its online description refreshed from the status cache
        return@withDispatcher dataList.map { task ->
            TaskItemWithUserInfo(
                task = task,
                userInfo = userInfosMap[task.uid]?.copy(
                    lastActiveDesc = OnlineStatusCache.formatOnlineDes(userStatusMap[task.uid] ?: 0L)
                )
            )
        }
    }

    suspend fun taskAdd(req: PbTaskAddReq): String? = withDispatcher {
        val resp = dorrenexApi.taskAdd(req.encode())
        if (!resp.isSuccess) {
            resp.msg.loge()
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher null
        }
        // Returns the new task id from the payload, or null when a successful call carries no
        // payload.
        return@withDispatcher resp.dataBytes?.let { PbTaskAddResp.ADAPTER.decode(it).tid }
    }

    suspend fun taskDelete(taskId: String): Boolean = withDispatcher {
        val resp = dorrenexApi.taskDelete(
            PbTaskDeleteReq(
                tid = taskId
            ).encode()
        )
        if (!resp.isSuccess) {
            resp.msg.loge()
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher false
        }
        return@withDispatcher resp.isSuccess
    }

    suspend fun taskDetail(taskId: String): PbTaskItem? = withDispatcher {
        val resp = dorrenexApi.taskDetail(taskId)
        if (!resp.isSuccess) {
            resp.msg.loge()
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher null
        }
        // Decode is not wrapped, so a malformed task payload throws to the caller rather than
        // returning null.
        return@withDispatcher resp.dataBytes?.let { PbTaskItem.ADAPTER.decode(it) }
    }

    suspend fun taskCommentList(
        tid: String,
        page: Int = 1,
        size: Int = 10
    ): List<TaskCommentItemWithUserInfo> = withDispatcher {
        val resp = dorrenexApi.taskCommentList(tid, page, size)
        if (!resp.isSuccess) {
            resp.msg.loge()
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher emptyList()
        }
        val comments = resp.dataBytes?.let { PbTaskCommentListResp.ADAPTER.decode(it).comments } ?: emptyList()
        // Each comment is paired with its author's cached info, or with null when UserCache has no
        // entry for that uid.
        val userMap = UserCache.gets(comments.map { it.uid })
        return@withDispatcher comments.map {
            TaskCommentItemWithUserInfo(
                comment = it,
                userInfo = userMap[it.uid]
            )
        }
    }

    suspend fun getMineUnderReviewList(tid: String): List<PbTaskCommentResp> = withDispatcher {
        val resp = dorrenexApi.taskCommentMineUnderReviewList(tid)
        if (!resp.isSuccess) {
            resp.msg.loge()
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher emptyList()
        }
        // Unlike taskCommentList, this returns the raw comments without any user info.
        return@withDispatcher resp.dataBytes?.let { PbTaskCommentListResp.ADAPTER.decode(it).comments } ?: emptyList()
    }

    suspend fun commentYet(tid: String): Boolean = withDispatcher {
        val resp = dorrenexApi.taskCommentYet(tid)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher false
        }
        // false covers a failed call, a missing payload and a genuine not-yet answer alike.
        return@withDispatcher resp.dataBytes?.let { PbTaskCommentYetResp.ADAPTER.decode(it).commentYet } ?: false
    }

    suspend fun addTaskComment(req: PbTaskCommentAddReq): String? = withDispatcher {
        val resp = dorrenexApi.taskCommentAdd(req.encode())
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher null
        }
        // Returns the new comment id cid, or null when the success payload is missing.
        return@withDispatcher resp.dataBytes?.let { PbTaskCommentAddResp.ADAPTER.decode(it).cid }
    }

    suspend fun taskCommentDelete(taskCommentId: String): Boolean = withDispatcher {
        val resp = dorrenexApi.taskCommentDelete(taskCommentId)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher false
        }
        return@withDispatcher resp.isSuccess
    }

    suspend fun taskCommentCount(tid: String): Int = withDispatcher {
        val resp = dorrenexApi.taskCommentCount(tid)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)
            return@withDispatcher 0
        }
        // Returns 0 both on failure and for a successful call without a payload.
        return@withDispatcher resp.dataBytes?.let { PbTaskCommentCountResp.ADAPTER.decode(it).commentNum } ?: 0
    }

    suspend fun getHeartList(
        type: Int,
        page: Int,
        pageSize: Int
    ): Pair<Int, List<PbUserInfoResp>> = withDispatcher {
        val baseResp = dorrenexApi.heartList(
            type, page, pageSize,
        )
        if (!baseResp.isSuccess) {
            loge(baseResp.msg)
            TipNotifier.notifyTipEvent(baseResp.msg)

            return@withDispatcher Pair(0, emptyList())
        }
        val resp = baseResp.dataBytes?.let { PbHeartUserListResp.ADAPTER.decode(it) } ?: PbHeartUserListResp()

        val list = resp.list.map {
            // For heartHeartMe the other party is in uid; for every other type it is heartUid. For
            // example, a row {uid=a, heartUid=b} contributes a for heartHeartMe and b otherwise.
            if (type == PbHeartType.heartHeartMe.value) {
                it.uid
            } else {
                it.heartUid
            }
        }
        val userMap = UserCache.gets(list.toList(), true)
        LogX.i("类型: ${type} ,心动用户数量:${list.size}, userMap数量:${userMap.size} ")
        // The list is built from the map's values with nulls dropped. Its size can be below
        // list.size when users are unresolved or uids repeat, and total is the server's count,
        // left unadjusted.
        return@withDispatcher Pair(resp.total, userMap.values.filterNotNull())
    }

    suspend fun getHeartCount(type: Int): Int = withDispatcher {
        val resp = dorrenexApi.heartCount(type)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)

            return@withDispatcher 0
        }
        // Returns 0 both on failure and when a successful call carries no payload.
        resp.dataBytes?.let { PbHeartUserCountResp.ADAPTER.decode(it).count } ?: 0
    }

    suspend fun heart(uid: String): Int = withDispatcher {
        // The caller's id from getMyId() goes in uid and the target in otherUid.
        val bs = PbHeartReq(
            uid = getMyId(),
            otherUid = uid,
        ).encode()
        val resp = dorrenexApi.heartAdd(bs)
        if (!resp.isSuccess) {
            loge(resp.msg)
            TipNotifier.notifyTipEvent(resp.msg)

            return@withDispatcher 0
        }
        // On success this returns the server's response code rather than a Boolean; failures
        // return 0, after a log and tip.
        return@withDispatcher resp.code
    }

    /**
     * A null or empty uid returns false without any request. Both branches yield a Boolean, which
     * becomes the inferred return type.
     */
    suspend fun unHeart(uid: String?) = if (!uid.isNullOrEmpty()) {
        withDispatcher {
            val req = PbHeartReq(getMyId(), uid).encode()
            val resp = dorrenexApi.heartDelete(req)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                false
            } else {
                resp.isSuccess
            }
        }
    } else {
        false
    }

    suspend fun heartStatus(uids: List<String>): Map<String, Boolean> {
        return withDispatcher {
            val data = PbHeartStatusReq(uids).encode()
            val resp = dorrenexApi.heartStatus(data)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                mapOf()
            } else {
                // Returns an empty map on failure or without a payload. A uid missing from the
                // result is not reported separately.
                resp.dataBytes?.let { PbHeartStatusResp.ADAPTER.decode(it).map } ?: mapOf()
            }
        }
    }

    suspend fun womanTaskGetByUid(showMsg: Boolean = true): PbWomanTaskCenterResp? {
        return withDispatcher {
            val resp = dorrenexApi.womanTaskGetByUid()
            if (!resp.isSuccess) {
                // showMsg controls only the tip. A failure is never logged and returns null either
                // way.
                if (showMsg) TipNotifier.notifyTipEvent(resp.msg)
                null
            } else {
                resp.dataBytes?.let { PbWomanTaskCenterResp.ADAPTER.decode(it) }
            }
        }
    }

    suspend fun beautyStatus(): PbBeautyStatusResp? {
        return withDispatcher {
            val resp = dorrenexApi.womanBeautyStatus()
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                null
            } else {
                // Returns null on failure, after a log and tip, or when a successful call has no
                // payload.
                resp.dataBytes?.let { PbBeautyStatusResp.ADAPTER.decode(it) }
            }
        }
    }

    suspend fun realAuthKeys(): PbRealAuthGetKeyResp? {
        return withDispatcher {
            val resp = dorrenexApi.realAuthKeys()
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                null
            } else {
                // Returns null on failure, after a log and tip, or when a successful call has no
                // payload.
                resp.dataBytes?.let { PbRealAuthGetKeyResp.ADAPTER.decode(it) }
            }
        }
    }

    suspend fun realAuthVerify(pass: Boolean, verifyToken: String): Boolean {
        return withDispatcher {
            // Sends the given authPass result together with verifyToken; only the success flag
            // comes back.
            val data = PbRealAuthVerifyReq(authPass = pass, verifyToken = verifyToken).encode()
            val resp = dorrenexApi.realAuthVerify(data)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                false
            } else {
                resp.isSuccess
            }
        }
    }

    suspend fun realAuthMobileVerify(mobile: String, name: String, identityNumber: String): Boolean {
        return withDispatcher {
            val data = PbRealAuthMobileVerifyReq(
                mobile = mobile,
                name = name,
                identityNumber = identityNumber,
            ).encode()
            // Member counterpart of runRealAuthMobileVerify. It runs inside withDispatcher, logs
            // every failure and shows resp.msg as received, including for NOT_AUTH and blank
            // messages.
            val resp = dorrenexApi.realAuthMobileVerify(data)
            if (!resp.isSuccess) {
                loge(resp.msg)
                TipNotifier.notifyTipEvent(resp.msg)
                false
            } else {
                resp.isSuccess
            }
        }
    }
}
