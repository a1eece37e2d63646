/*
 * Turns each call of the chat service interface into one request on the shared transport. For each
 * operation it fixes the HTTP verb and a relative path, and passes either an opaque request byte
 * array, a multipart form, or an ordered list of string query pairs. Every method returns the
 * transport's PbBaseResp as is, with no decoding, retry, catching or validation here, so response
 * handling and path resolution lie with the transport and its callers. The only state is the
 * injected transport, so the calls need no set order.
 */
package com.dorrenex.chat.data.api.ktrofit.dorrenex

import com.dorrenex.chat.data.api.ktor.PbApiTransport
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLPathPart
import io.modifier.kmp.chat.pb.PbBaseResp

/**
 * Ktor implementation of [DorrenexApi] with every endpoint routed through a
 * single [PbApiTransport].
 */
class DorrenexApiKtor(
    private val transport: PbApiTransport,
) : DorrenexApi {
    /**
     * Callers encode the request themselves, and the bytes go through untouched as the body;
     * nothing in this class inspects or rejects their contents.
     */
    override suspend fun sensitiveFilter(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "sensitiveFilter", requestBody = reqBytes)

    /**
     * The only endpoint whose body is a multipart form. The caller builds the parts and boundary,
     * and the form is handed straight to the transport.
     */
    override suspend fun upload(multipart: MultiPartFormDataContent): PbBaseResp =
        transport.execute(HttpMethod.Post, "upload", requestBody = multipart)

    /**
     * Body-less GETs like this one pass neither requestBody nor queryParams, so they rely on the
     * transport's defaults for both.
     */
    override suspend fun captchaGet(): PbBaseResp =
        transport.execute(HttpMethod.Get, "captchaGet")

    override suspend fun captchaVerify(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "captchaVerify", requestBody = reqBytes)

    override suspend fun appCheck(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "appCheck", requestBody = reqBytes)

    override suspend fun getFeeConfig(): PbBaseResp =
        transport.execute(HttpMethod.Get, "getFeeConfig")

    /**
     * The Kotlin name and the server path differ here: getCode posts to getSmsCode, so searching
     * by path will not find this method under its own name.
     */
    override suspend fun getCode(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "getSmsCode", requestBody = reqBytes)

    override suspend fun login(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "login", requestBody = reqBytes)

    /**
     * logout and cancelAccount are POSTs with no body and no parameters, so whatever identifies
     * the user must come from the transport, not from this class.
     */
    override suspend fun logout(): PbBaseResp =
        transport.execute(HttpMethod.Post, "user/logout")

    override suspend fun cancelAccount(): PbBaseResp =
        transport.execute(HttpMethod.Post, "user/cancelAccount")

    override suspend fun regInfo(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "user/regInfo", requestBody = reqBytes)

    override suspend fun myInfo(): PbBaseResp =
        transport.execute(HttpMethod.Get, "user/myInfo")

    /**
     * userInfo and userInfoMap post to sibling paths with the same argument shape, so swapping
     * them still compiles but reaches a different endpoint.
     */
    override suspend fun userInfo(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "user/info", requestBody = reqBytes)

    override suspend fun userInfoMap(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "user/infoMap", requestBody = reqBytes)

    override suspend fun onlineStatus(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "user/onlineStatus", requestBody = reqBytes)

    /**
     * Paging ints become decimal strings with no range check. Page 1 with pageSize 20 yields the
     * pairs page=1 and pageSize=20 in that list order, and a zero or negative value such as -1 is
     * sent as "-1".
     */
    override suspend fun homeVideoList(page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "home/videoList",
            queryParams = listOf("page" to page.toString(), "pageSize" to pageSize.toString()),
        )

    /**
     * The type code is forwarded as its decimal string and is not checked against any known set,
     * so a value such as 99 still produces a request, listed before page and pageSize.
     */
    override suspend fun homeListV3(type: Int, page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "home/list",
            queryParams =
                listOf(
                    "type" to type.toString(),
                    "page" to page.toString(),
                    "pageSize" to pageSize.toString(),
                ),
        )

    /**
     * homeDetailV2 keys the user by a parameter named uid, whereas the other uid-taking calls in
     * this class use strId; renaming one does not change the others.
     */
    override suspend fun homeDetailV2(uid: String): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "home/detail",
            queryParams = listOf("uid" to uid),
        )

    /**
     * A POST that carries its argument in the query rather than the body; timelineDelete and
     * taskCommentDelete follow the same pattern.
     */
    override suspend fun tryChat(otherUid: String): PbBaseResp =
        transport.execute(
            HttpMethod.Post,
            "im/tryChat",
            queryParams = listOf("strId" to otherUid),
        )

    override suspend fun contactCount(): PbBaseResp =
        transport.execute(HttpMethod.Get, "im/contactCount")

    override suspend fun contactList(page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "im/contactList",
            queryParams = listOf("page" to page.toString(), "pageSize" to pageSize.toString()),
        )

    /**
     * blackStatus takes an encoded body while isBlack below takes a plain uid as strId in the
     * query, so the two lookups are not interchangeable at the call site.
     */
    override suspend fun blackStatus(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "im/blackStatus", requestBody = reqBytes)

    override suspend fun blackCount(): PbBaseResp =
        transport.execute(HttpMethod.Get, "im/blackCount")

    override suspend fun blackList(page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "im/blackList",
            queryParams = listOf("page" to page.toString(), "pageSize" to pageSize.toString()),
        )

    override suspend fun isBlack(uid: String): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "im/isBlack",
            queryParams = listOf("strId" to uid),
        )

    override suspend fun blackUser(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "im/black", requestBody = reqBytes)

    /**
     * blackUser and unBlackUser carry their target inside the encoded body, not as a strId query
     * pair.
     */
    override suspend fun unBlackUser(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "im/unBlack", requestBody = reqBytes)

    override suspend fun candyExchangeVip(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "candy/exchangeVip", requestBody = reqBytes)

    override suspend fun candyPay(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "candy/pay", requestBody = reqBytes)

    /**
     * Unlike the other paged lists, this one is a POST, yet it sends page and pageSize as query
     * pairs and no body.
     */
    override suspend fun candyLogList(page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Post,
            "candy/logList",
            queryParams = listOf("page" to page.toString(), "pageSize" to pageSize.toString()),
        )

    override suspend fun heartList(type: Int, page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "heart/list",
            queryParams =
                listOf(
                    "type" to type.toString(),
                    "page" to page.toString(),
                    "pageSize" to pageSize.toString(),
                ),
        )

    /**
     * heartCount shares the type parameter with heartList but sends no paging pairs.
     */
    override suspend fun heartCount(type: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "heart/count",
            queryParams = listOf("type" to type.toString()),
        )

    override suspend fun heartAdd(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "heart/add", requestBody = reqBytes)

    override suspend fun heartDelete(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "heart/delete", requestBody = reqBytes)

    override suspend fun heartStatus(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "heart/status", requestBody = reqBytes)

    override suspend fun albumAdd(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "album/add", requestBody = reqBytes)

    override suspend fun albumDelete(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "album/delete", requestBody = reqBytes)

    /**
     * albumUserList sends the target uid as strId ahead of the paging pairs, while albumMyList
     * below omits it, leaving the current user to be identified outside this class.
     */
    override suspend fun albumUserList(uid: String, page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "album/userList",
            queryParams =
                listOf(
                    "strId" to uid,
                    "page" to page.toString(),
                    "pageSize" to pageSize.toString(),
                ),
        )

    override suspend fun albumMyList(page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "album/myList",
            queryParams = listOf("page" to page.toString(), "pageSize" to pageSize.toString()),
        )

    /**
     * noticeConfig and noticeConfigUpdate share the path notice/config and differ only in verb:
     * the GET sends nothing, the POST sends the caller's bytes.
     */
    override suspend fun noticeConfig(): PbBaseResp =
        transport.execute(HttpMethod.Get, "notice/config")

    override suspend fun noticeConfigUpdate(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "notice/config", requestBody = reqBytes)

    override suspend fun noticeList(page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "notice/list",
            queryParams = listOf("page" to page.toString(), "pageSize" to pageSize.toString()),
        )

    override suspend fun noticeUnreadCount(): PbBaseResp =
        transport.execute(HttpMethod.Get, "notice/unreadCount")

    /**
     * Sends a POST with neither body nor query pairs, so no notice ids or filters are chosen by
     * this class.
     */
    override suspend fun noticeMarkAllRead(): PbBaseResp =
        transport.execute(HttpMethod.Post, "notice/markAllRead")

    override suspend fun timelineList(type: Int, page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "timeline/list",
            queryParams =
                listOf(
                    "type" to type.toString(),
                    "page" to page.toString(),
                    "pageSize" to pageSize.toString(),
                ),
        )

    override suspend fun timelineAdd(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "timeline/add", requestBody = reqBytes)

    /**
     * The timeline id goes in the query as strId, and no check is made on tid before it is sent.
     */
    override suspend fun timelineDelete(tid: String): PbBaseResp =
        transport.execute(
            HttpMethod.Post,
            "timeline/delete",
            queryParams = listOf("strId" to tid),
        )

    /**
     * Four query pairs in fixed order. For example, uid u1, type 2, page 3 and pageSize 10 give
     * strId=u1, type=2, page=3, pageSize=10.
     */
    override suspend fun timelineUserTypeList(
        uid: String,
        type: Int,
        page: Int,
        pageSize: Int,
    ): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "timeline/userTypeList",
            queryParams =
                listOf(
                    "strId" to uid,
                    "type" to type.toString(),
                    "page" to page.toString(),
                    "pageSize" to pageSize.toString(),
                ),
        )

    override suspend fun timelineUserList(uid: String, page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "timeline/userList",
            queryParams =
                listOf(
                    "strId" to uid,
                    "page" to page.toString(),
                    "pageSize" to pageSize.toString(),
                ),
        )

    /**
     * taskMyList sends a uid as strId just like taskUserList, so the two differ only by path, and
     * callers must supply the uid even for their own list.
     */
    override suspend fun taskMyList(uid: String, page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "task/myList",
            queryParams =
                listOf(
                    "strId" to uid,
                    "page" to page.toString(),
                    "pageSize" to pageSize.toString(),
                ),
        )

    override suspend fun taskUserList(uid: String, page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "task/userList",
            queryParams =
                listOf(
                    "strId" to uid,
                    "page" to page.toString(),
                    "pageSize" to pageSize.toString(),
                ),
        )

    override suspend fun taskList(page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "task/list",
            queryParams = listOf("page" to page.toString(), "pageSize" to pageSize.toString()),
        )

    /**
     * taskAdd and taskDelete take encoded bodies, while taskCommentDelete identifies its target by
     * strId in the query.
     */
    override suspend fun taskAdd(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "task/add", requestBody = reqBytes)

    override suspend fun taskDelete(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "task/delete", requestBody = reqBytes)

    /**
     * The only endpoint that puts an argument in the path. encodeURLPathPart percent-encodes it,
     * slashes included, so a taskId of a/b gives task/a%2Fb, one segment rather than two; query
     * values elsewhere are handed to the transport unencoded by this class.
     */
    override suspend fun taskDetail(taskId: String): PbBaseResp =
        transport.execute(HttpMethod.Get, "task/${taskId.encodeURLPathPart()}")

    /**
     * The task id is the strId query value here, unlike taskDetail, which places it in the path.
     */
    override suspend fun taskCommentList(taskId: String, page: Int, pageSize: Int): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "taskComment/list",
            queryParams =
                listOf(
                    "strId" to taskId,
                    "page" to page.toString(),
                    "pageSize" to pageSize.toString(),
                ),
        )

    /**
     * taskCommentMineUnderReviewList and taskCommentYet both send the task id as strId with a GET
     * and no paging pairs.
     */
    override suspend fun taskCommentMineUnderReviewList(tid: String): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "taskComment/myUnderReviewList",
            queryParams = listOf("strId" to tid),
        )

    override suspend fun taskCommentYet(tid: String): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "taskComment/commentYet",
            queryParams = listOf("strId" to tid),
        )

    override suspend fun taskCommentAdd(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "taskComment/add", requestBody = reqBytes)

    override suspend fun taskCommentDelete(commentId: String): PbBaseResp =
        transport.execute(
            HttpMethod.Post,
            "taskComment/delete",
            queryParams = listOf("strId" to commentId),
        )

    /**
     * A GET keyed only by "strId"; the tid string is passed through without encoding in this
     * class.
     */
    override suspend fun taskCommentCount(tid: String): PbBaseResp =
        transport.execute(
            HttpMethod.Get,
            "taskComment/count",
            queryParams = listOf("strId" to tid),
        )

    override suspend fun orderPaymentOptions(): PbBaseResp =
        transport.execute(HttpMethod.Get, "order/paymentOptions")

    /**
     * The Kotlin name orderSumChargeMoney maps to the shorter path order/sum.
     */
    override suspend fun orderSumChargeMoney(): PbBaseResp =
        transport.execute(HttpMethod.Get, "order/sum")

    /**
     * Order creation, payment and status queries are all POSTs whose contents live entirely in the
     * caller-encoded bytes; this class adds no fields to them.
     */
    override suspend fun orderCreate(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "order/create", requestBody = reqBytes)

    override suspend fun orderPay(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "order/pay", requestBody = reqBytes)

    override suspend fun orderStatus(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "order/status", requestBody = reqBytes)

    /**
     * helpAdd, feedbackAdd and reportAdd all sit under the tip/ prefix, so their paths do not
     * match their method names.
     */
    override suspend fun helpAdd(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "tip/help", requestBody = reqBytes)

    override suspend fun feedbackAdd(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "tip/feedback", requestBody = reqBytes)

    override suspend fun reportAdd(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "tip/report", requestBody = reqBytes)

    /**
     * Takes no uid and calls woman/taskCenter with a plain GET.
     */
    override suspend fun womanTaskGetByUid(): PbBaseResp =
        transport.execute(HttpMethod.Get, "woman/taskCenter")

    override suspend fun womanBeautyStatus(): PbBaseResp =
        transport.execute(HttpMethod.Get, "woman/beautyStatus")

    /**
     * realAuthKeys is a body-less GET, while both verify calls post caller-encoded bytes to
     * sibling realAuth paths.
     */
    override suspend fun realAuthKeys(): PbBaseResp =
        transport.execute(HttpMethod.Get, "realAuth/keys")

    override suspend fun realAuthVerify(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "realAuth/verify", requestBody = reqBytes)

    /**
     * As with every method here, nothing is caught, so any exception the transport throws reaches
     * the caller unchanged.
     */
    override suspend fun realAuthMobileVerify(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "realAuth/mobileVerify", requestBody = reqBytes)
}
