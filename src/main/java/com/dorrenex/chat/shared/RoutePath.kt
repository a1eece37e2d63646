/*
 * Holds the server route fragments as compile-time string constants, grouped into nested objects
 * by feature area. Most groups pair a root segment with sub-paths that start with a slash, so a
 * route reads as versionPrefix, then root, then a sub-path: "api/v1/" + "user" + "/login" gives
 * "api/v1/user/login". Several paths sit at the top level outside any group. Because each value is
 * a const val, Kotlin inlines it at every use site, so an edited string reaches other modules only
 * after they are recompiled.
 */
package com.dorrenex.chat.shared

object RoutePath {

    /**
     * Has a trailing slash and no leading one, so a bare root such as "user" can follow it
     * directly: "api/v1/" + "user" gives "api/v1/user".
     */
    const val versionPrefix = "api/v1/"
    /**
     * These top-level paths belong to no group root and each begins with a slash.
     */
    const val tokenVerifyPath = "/token/verify"
    const val refreshToken = "/token/refresh"
    const val uploadLocalPath = "/uploadLocal"
    const val uploadPath = "/upload"
    const val downloadPath = "/download"
    const val filePath = "/file"

    object WS {
        /**
         * The only member of this group, with no separate root and sub-path split.
         */
        const val wsRoot = "/ws"
    }

    object User {
        /**
         * Has no slash on either side, so the sub-paths below supply the joining slash: "user" +
         * "/info" gives "user/info".
         */
        const val root = "user"
        const val login = "/login"
        const val regInfo = "/register_info"
        const val logout = "/logout"
        const val userInfo = "/info"
        const val onlineStatus = "/online_status"
        const val myInfo = "/my_info"
        const val getFeeConfig = "/get_fee_config" //获取费用配置
        const val beauty = "/beauty" //获取美颜列表
        /**
         * Shares its first segment with beauty, so beauty + "/setting" gives exactly this value.
         */
        const val beautySetting = "/beauty/setting" //设置美颜
        const val cancelAccount = "/cancel_account" //注销账号
        const val getAmapKey = "/get_amap_key"
    }

    object Album {
        const val root = "album"
        const val add = "/add"
        const val delete = "/delete"
        const val list = "/list"
        const val myList = "/my_list"
        const val userList = "/user_list"
        const val videoList = "/video_list"
    }

    object Feedback {
        const val root = "feedback"
        const val add = "/add"
        const val list = "/list"
    }

    object Help {
        const val root = "help"
        const val add = "/add"
        const val list = "/list"
    }

    object App {
        /**
         * Starts with a slash, unlike bare roots such as "user", so "/app" + "/check" gives
         * "/app/check" with its own leading slash.
         */
        const val rootPath = "/app"
        const val check = "/check"
    }

    object Candy {
        const val root = "candy"
        const val payPath = "/pay"
        const val list = "/list"
        const val exchangeVipPath = "/exchange_vip"
    }

    object Order {
        /**
         * Slash-led like App.rootPath, Report.root and WuKong.rootPath: "/order" + "/pay_notify"
         * gives "/order/pay_notify".
         */
        const val rootPath = "/order"
        const val pay = "/pay"
        const val create = "/create"
        const val list = "/list"
        const val payNotify = "/pay_notify"
        const val sumMoney = "/sum_money"
    }

    object Code {
        const val root = "code"
        const val getCode = "/get_code"
        const val codeVerify = "/code_verify"
    }

    object Heart {
        const val root = "heart"
        const val add = "/add"
        const val delete = "/delete"
        const val list = "/list"
        const val count = "/count"
        const val getHeartStatus = "/get_heart_status"
    }

    object Home {
        const val root = "home" //定义根路径
        const val listv3 = "/listv3" //首页列表
        const val detailV2 = "/detailV2" //用户详情（用于展示）
        const val videoList = "/video_list" //获取用户拥有的视频
        const val config = "/config"
    }

    object IM {
        const val root = "im"
        const val isBlack = "/is_black"
        const val blackUser = "/black_user"
        const val unBlackUser = "/un_black_user"
        const val blackList = "/black_list"
        const val blackCount = "/black_count"
        const val getBlackStatus = "/black_status"
        const val tryChat = "/try_chat" //获取用户衣襟家的聊天人数，也就是try_count
        /**
         * Like offlineMsgListPath below, this value spans two segments under the im root.
         */
        const val contactList = "/contact/list" //获取会话列表_谁给我发过消息
        const val contactCount = "/contact/count" //获取会话列表数量_谁给我发过消息
        const val msgMarkReadByServerMs = "/msg/mark_read_serverMs" //用服务器时间标记消息已读
        const val offlineMsgListPath = "/offline_msg/list"
    }

    object Notice {
        /**
         * The only list path with a trailing slash: "notice" + "/list/" gives "notice/list/", so a
         * value appended straight after it becomes the next segment.
         */
        const val list = "/list/"
        const val root = "notice"
        const val unreadCount = "/unread_count"
        const val config = "/config"
        const val markAllRead = "/mark_all_read"
    }

    object RealAuth {
        const val root = "real_auth"
        const val verify = "/verify"
        const val getAkSk = "/get_ak_sk"
    }

    object TaskComment {
        const val root = "task_comment"
        const val add = "/add"
        const val delete = "/delete"
        const val count = "/count"
        const val list = "/list"
        const val commentYet = "/comment_yet" //是否评论过
        const val mineUnderReviewList = "/mine_under_review_list" //我发布的任务的评论
    }

    object Task {
        const val root = "task"
        const val add = "/add"
        const val delete = "/delete"
        const val detail = "/detail"
        const val list = "/list"
        const val userTaskListPath = "/user_task_list"
        const val taskModelList = "/model_list"
    }

    object Timeline {
        const val root = "timeline"
        const val add = "/add"
        const val delete = "/delete"
        const val list = "/list"
        const val getUserList = "/user_list" //获取所有用户自己的动态列表
        const val getUserTypeList = "/user_type_list" //获取某个用户的某个type动态列表
    }

    object WomanTask {
        const val root = "woman_task"
        const val getByUid = "/get_by_uid"

    }

    object Report {
        const val root = "/report"
        const val add = "/add"
        const val list = "/list"
    }

    object WuKong {
        /**
         * "/wukongim" + "/hook" gives "/wukongim/hook".
         */
        const val rootPath = "/wukongim"
        const val hook = "/hook"
        const val conversationSync = "/conversation_sync"
        const val conversationDelete = "/conversation_delete"
        const val cmdSync = "/cmd_sync"
        const val cmdSyncAck = "/cmd_sync_ack"
        const val updateToken = "/update_token"
        const val getRoute = "/get_route"
        const val refUser = "/ref_user"
        const val conversationSetUnread = "/conversation_dset_unread"
    }

}
