/*
 * Declares the client contract for the chat backend's HTTP endpoints. Each method pairs an HTTP
 * verb and path through @Http and returns the reply as a PbBaseResp that the caller must unpack.
 * POST calls take a request body the caller has already encoded into a ByteArray, or multipart
 * form content for uploads. Paged GET calls send page and page_size as query values, and page_size
 * defaults to 10. The interface keeps no state of its own, so these methods impose no call order
 * on one another.
 */
package com.dorrenex.chat.data.api.ktrofit.dorrenex

import io.ktor.client.request.forms.MultiPartFormDataContent
import io.modifier.kmp.chat.pb.PbBaseResp

@RemoteApi(
        baseUrl ="http://192.168.193.5:8011"
)
/**
 * Every member is an abstract suspend function with no body, so it can only be called from a
 * coroutine or from another suspend function.
 */
interface DorrenexApi {
    /**
     * reqBytes is the complete request body, and nothing in this signature says which message type
     * it holds. The caller must encode a message the endpoint accepts.
     */
    @Http("POST","aa/common/c")
    suspend fun sensitiveFilter(reqBytes: ByteArray): PbBaseResp

    /**
     * This takes Ktor's MultiPartFormDataContent instead of a byte array, so the caller assembles
     * the form parts before making the call.
     */
    @Http("POST","hs8786/upload")
    suspend fun upload(
        multipart: MultiPartFormDataContent
    ):PbBaseResp

    /**
     * This is a POST that sends its user lookup in the encoded body, not as a query value.
     */
    @Http("POST","hs8787/user/info")
        suspend fun userInfo(reqBytes: ByteArray): PbBaseResp


    /**
     * This shares the aa/common prefix with captchaGet and captchaVerify but takes an encoded
     * body.
     */
    @Http("POST","/aa/common/us")
    suspend fun  userInfoMap(reqBytes:ByteArray):PbBaseResp


    /**
     * The exchange request travels entirely in reqBytes.
     */
    @Http("POST","/wz5677/request_vip_reward")
    suspend fun  candyExchangeVip(reqBytes:ByteArray):PbBaseResp

    /**
     * With no parameters, this request carries nothing specific to the call.
     */
    @Http("GET","/wz5677/money/exchange_type")
    suspend fun  orderPaymentOptions():PbBaseResp

    /**
     * The order details are carried in reqBytes.
     */
    @Http("POST","/wz5677/order_create")
    suspend fun  orderCreate(reqBytes:ByteArray):PbBaseResp

    /**
     * This is a parameterless GET, so the result depends only on the server's view of the caller.
     */
    @Http("GET","/wz5677/order_sum_charge_money")
    suspend fun  orderSumChargeMoney():PbBaseResp
    /**
     * This GET takes no input, and its result comes back inside the PbBaseResp.
     */
    @Http("GET","/aa/common/wt")
    suspend fun  captchaGet():PbBaseResp
    /**
     * This takes no uid argument even though the path names one, so the request itself carries no
     * user id.
     */
    @Http("GET","/wz5677/taskchat/get_taskinfo_by_uid")
    suspend fun  womanTaskGetByUid():PbBaseResp
    /**
     * This is a POST whose verification data is passed in reqBytes.
     */
    @Http("POST","/aa/common/wv")
    suspend fun  captchaVerify(reqBytes:ByteArray):PbBaseResp
    /**
     * This is a parameterless GET.
     */
    @Http("GET","/wz5677/woman_user/convert_vip_cost")
    suspend fun  getFeeConfig():PbBaseResp
    /**
     * This takes no parameters.
     */
    @Http("GET","/wz5677/buy_beautiful")
    suspend fun  womanBeautyStatus():PbBaseResp
    @Http("GET","/wz5677/cesuan/multi_try")
    suspend fun  tryChat(@Query("wuid") otherUid:String):PbBaseResp


    /**
     * The feedback content is carried in reqBytes.
     */
    @Http("POST","/ds7789/fb/a")
    suspend fun  feedbackAdd(reqBytes:ByteArray):PbBaseResp

    /**
     * The report content is carried in reqBytes.
     */
    @Http("POST","/ds7789/rp/a")
    suspend fun  reportAdd(reqBytes:ByteArray):PbBaseResp


    /**
     * The registration data is encoded by the caller into reqBytes.
     */
    @Http("POST","/wz5677/reg_info")
    suspend fun  regInfo(reqBytes:ByteArray):PbBaseResp

    //应用校验
    @Http("POST","/aa/au/own/app")
    suspend fun  appCheck(reqBytes:ByteArray):PbBaseResp

    //登录
    @Http("POST","/ds7789/rl/l")
    suspend fun  login(reqBytes:ByteArray):PbBaseResp

    //获取验证码
    @Http("POST","/ds7789/gh/c")
    suspend fun  getCode(reqBytes:ByteArray):PbBaseResp

    //退出登录
    @Http("GET","/ds7789/rl/o")
    suspend fun  logout():PbBaseResp

    //注销
    @Http("GET","/ds7789/rl/cancel")
    suspend fun  cancelAccount():PbBaseResp

    //自己个人信息
    @Http("GET","/ds7789/bs/mi")
    suspend fun  myInfo():PbBaseResp
    //获取黑名单数量
    @Http("GET","/ds7789/ur/black/count")
    suspend fun  blackCount():PbBaseResp

    //黑名单
    @Http("GET","/ds7789/ur/black/list")
    suspend fun  blackList(  @Query("page")  page:Int,
                              @Query("page_size")  pageSize:Int = 10):PbBaseResp

    //拉黑
    @Http("POST","/ds7789/ur/black/add/")
    suspend fun  blackUser(reqBytes:ByteArray):PbBaseResp

    //取消拉黑
    @Http("POST","/ds7789/ur/black/de/")
    suspend fun  unBlackUser(reqBytes:ByteArray):PbBaseResp

    //黑名单 状态 1 是黑名单用户
    @Http("POST","/ds7789/ur/black/status/")
    suspend fun  blackStatus(reqBytes:ByteArray):PbBaseResp

    //联系人数量
    @Http("GET","/ds7789/ut/contact/count/")
    suspend fun  contactCount():PbBaseResp

    //联系人列表
    @Http("GET","/ds7789/ut/contact/l")
    suspend fun  contactList( @Query("page")  page:Int,
                              @Query("page_size")  pageSize:Int = 10):PbBaseResp


    //设置消息通知初始获取
    @Http("GET","/ds7789/or/req/config")
    suspend fun  noticeConfig():PbBaseResp

    /**
     * The order to check travels in the body, not in the path or query.
     */
    @Http("POST","/ds7789/cs/order/check/")
    suspend fun  orderStatus(reqBytes:ByteArray):PbBaseResp
    /**
     * This is a POST with an encoded body, separate from orderCreate.
     */
    @Http("POST","/ds7789/spay/order/pay/")
    suspend fun  orderPay(reqBytes:ByteArray):PbBaseResp


    //消息通知设置 保存
    @Http("POST","/ds7789/or/req/config")
    suspend fun  noticeConfigUpdate(reqBytes:ByteArray):PbBaseResp

    //未读信息数量
    @Http("GET","/ds7789/or/mrc")
    suspend fun  noticeUnreadCount():PbBaseResp

    // 消息列表
    @Http("GET","/ds7789/or/mel")
    suspend fun  noticeList(@Query("page") page:Int,
                            @Query("page_size")  pageSize:Int = 10):PbBaseResp

    //全部标记已读
    @Http("GET","/ds7789/or/mra/")
    suspend fun  noticeMarkAllRead():PbBaseResp


    //实名信息参数
    @Http("GET","/ds7789/rl/ap")
    suspend fun  realAuthKeys():PbBaseResp


    //实名认证校验
    @Http("POST","/ds7789/rl/bcheck/")
    suspend fun  realAuthVerify(reqBytes:ByteArray):PbBaseResp


    //提交手机号
    @Http("POST","/ds7789/rl/m")
    suspend fun  realAuthMobileVerify(reqBytes:ByteArray):PbBaseResp


    //待审核时间
    @Http("GET","/ds7789/bi/part/review/")
    suspend fun  taskCommentYet(@Query("owner_uid") tid:String):PbBaseResp
    //未审核的列表
    @Http("GET","/ds7789/bi/part/underreview/")
    suspend fun  taskCommentMineUnderReviewList(@Query("owner_uid") tid:String):PbBaseResp
    //评论计数
    @Http("GET","/ds7789/bi/part/count/")
    suspend fun  taskCommentCount(@Query("owner_uid") tid:String):PbBaseResp
    //动态删除己方未通过审核评论
    @Http("GET","/ds7789/bi/part/de/")
    suspend fun  taskCommentDelete(@Query("part_id") commentId:String):PbBaseResp

    //新增评论
    @Http("POST","/ds7789/bi/part/a")
    suspend fun  taskCommentAdd(reqBytes:ByteArray):PbBaseResp

    //动态的评论列表
    @Http("GET","/ds7789/bi/part/list/")
    suspend fun  taskCommentList(@Query("bi_id") taskId:String,
                                 @Query("page")  page:Int,
                                 @Query("page_size")  pageSize:Int = 10):PbBaseResp



//喜欢我 和 我喜欢
    @Http("POST","/ds7789/es/delete")
    suspend fun  heartDelete(reqBytes:ByteArray):PbBaseResp

    /**
     * The status request is carried in reqBytes.
     */
    @Http("POST","/ds7789/es/status")
    suspend fun  heartStatus(reqBytes:ByteArray):PbBaseResp

    /**
     * This is a POST whose target is encoded in reqBytes.
     */
    @Http("POST","/ds7789/es/a")
    suspend fun  heartAdd(reqBytes:ByteArray):PbBaseResp

    /**
     * type is sent unchanged as the type query value, and this interface does not restrict which
     * values are allowed.
     */
    @Http("GET","/ds7789/ut/user/count")
    suspend fun  heartCount(@Query("type") type:Int):PbBaseResp

    /**
     * This is paged like the other list calls, with type sent alongside page and page_size.
     */
    @Http("GET","/ds7789/ut/user/l")
    suspend fun  heartList(@Query("type") type:Int,
                           @Query("page")  page:Int,
                           @Query("page_size")  pageSize:Int = 10):PbBaseResp

//我的状态
    @Http("POST","/am5640/m/a")
    suspend fun  timelineAdd(reqBytes:ByteArray):PbBaseResp

    /**
     * The parameter named type is sent under the key to, the same key that timelineUserTypeList
     * uses.
     */
    @Http("GET","/am5640/v/vs")
    suspend fun  timelineList(@Query("to") type:Int,
                           @Query("page")  page:Int,
                           @Query("page_size")  pageSize:Int = 10):PbBaseResp



    @Http("GET","/am5640/a/de/{id}")
    suspend fun  timelineDelete(@Path("id") tid:String):PbBaseResp

    /**
     * uid is sent as u_uid, the key that albumUserList and timelineUserTypeList also use.
     */
    @Http("GET","/am5640/a/us")
    suspend fun  timelineUserList(@Query("u_uid")  uid:String,
                                  @Query("page")  page:Int,
                                  @Query("page_size")  pageSize:Int = 10):PbBaseResp


    /**
     * This combines the u_uid and to keys with paging, so a call narrows by both user and type.
     */
    @Http("GET","/am5640/a/ustl")
    suspend fun  timelineUserTypeList(@Query("u_uid")  uid:String,
                                      @Query("to")  type:Int,
                                      @Query("page")  page:Int,
                                      @Query("page_size")  pageSize:Int = 10):PbBaseResp

    /**
     * This is a POST whose targets are encoded in reqBytes.
     */
    @Http("POST","/am5640/a/de")
    suspend fun  albumDelete(reqBytes:ByteArray):PbBaseResp

    /**
     * The album entry is carried in reqBytes.
     */
    @Http("POST","/am5640/a/a")
    suspend fun  albumAdd(reqBytes:ByteArray):PbBaseResp

    /**
     * Unlike albumUserList, this takes no user id and pages with the shared default size of 10.
     */
    @Http("GET","/am5640/a/mlp")
    suspend fun  albumMyList(@Query("page")  page:Int,
                              @Query("page_size")  pageSize:Int = 10):PbBaseResp

    /**
     * This is paged by page and page_size, with u_uid naming the user.
     */
    @Http("GET","/am5640/a/cs")
    suspend fun  albumUserList(@Query("u_uid")  uid:String,
                             @Query("page")  page:Int,
                             @Query("page_size")  pageSize:Int = 10):PbBaseResp




    /**
     * The new entry is encoded in reqBytes.
     */
    @Http("POST","/am5640/bi/a")
    suspend fun  taskAdd(reqBytes:ByteArray):PbBaseResp

    @Http("GET","/am5640/bi/de/{id}")
    suspend fun  taskDelete(reqBytes:ByteArray):PbBaseResp



    /**
     * taskId is sent under owner_uid, the same key that taskMyList and taskUserList use for a user
     * id.
     */
    @Http("GET","/am5640/bi/detail")
    suspend fun  taskDetail(@Query("owner_uid") taskId:String):PbBaseResp

    /**
     * This is paged with page and page_size and no filter, and page_size defaults to 10.
     */
    @Http("GET","/am5640/bi/list")
    suspend fun  taskList(@Query("page")  page:Int,
                                 @Query("page_size")  pageSize:Int = 10):PbBaseResp
    /**
     * This uses owner_uid plus paging, the same shape as taskUserList.
     */
    @Http("GET","/am5640/bi/mlp")
    suspend fun  taskMyList(@Query("owner_uid")  uid:String,
                          @Query("page")  page:Int,
                          @Query("page_size")  pageSize:Int = 10):PbBaseResp
    /**
     * This has the same query keys as taskMyList but a different path.
     */
    @Http("GET","/am5640/bi/us")
    suspend fun  taskUserList(@Query("owner_uid")  uid:String,
                            @Query("page")  page:Int,
                            @Query("page_size")  pageSize:Int = 10):PbBaseResp



    /**
     * The request is carried in reqBytes.
     */
    @Http("POST","/am5640/h/a")
    suspend fun  helpAdd(reqBytes: ByteArray):PbBaseResp

    /**
     * The payment request is encoded in reqBytes.
     */
    @Http("POST","/am5640/charmcandy/pay")
    suspend fun  candyPay(reqBytes:ByteArray):PbBaseResp

    /**
     * This is a paged log list with the default page size of 10.
     */
    @Http("GET","/am5640/charmcandy/logs")
    suspend fun  candyLogList(@Query("page")  page:Int,
                             @Query("page_size")  pageSize:Int = 10):PbBaseResp


    @Http("GET","/am5640/v2/hm/la")
    suspend fun homeDetailV2(uid:String): PbBaseResp

    @Http("GET","/am5640/v3/hm/la")
    suspend fun homeListV3(type:Int,page:Int, pageSize:Int= 10):PbBaseResp

    @Http("GET","/aa/v1/hm/dv")
    suspend fun homeVideoList(page:Int, pageSize:Int= 10):PbBaseResp



    @Http("GET","/ds7789/ur/search")
    suspend fun  onlineStatus(reqBytes: ByteArray):PbBaseResp



    /**
     * This sends uid as the owner_uid query value, while blackStatus carries its request in an
     * encoded body.
     */
    @Http("GET","/ds7789/isBlackUser/multi")
    suspend fun  isBlack(@Query("owner_uid")  uid: String):PbBaseResp

}
