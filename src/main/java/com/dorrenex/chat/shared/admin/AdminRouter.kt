/*
 * Collects the path strings for the admin API: login and logout, user lookup, banning and counts,
 * orders, the dashboard and content review. Each path starts with a slash, and none of them
 * contains root's text.
 */
package com.dorrenex.chat.shared.admin

object AdminRouter {
    const val root = "/admin"
    const val login = "/login"
    const val logout = "/logout"

    const val userList = "/user/list"
    const val userSearch = "/user/serarch_by_phone"
    const val userDetail = "/user/detail"
    const val userBan = "/user/ban"
    const val userUnban = "/user/unban"
    const val userCount = "/user/count"

    const val orderList = "/order/list"
    const val orderDetail = "/order/detail"
    const val orderCount = "/order/count"

    const val dashboard = "/dashboard"

    /**
     * Each of the four reviewed content kinds (avatar, nickname, wechat and job) has a list path
     * and a count path. Pass and reject have no kind in their paths.
     */
    const val reviewAvatarList = "/review/avatar/list"
    const val reviewAvatarCount = "/review/avatar/count"
    const val reviewNicknameList = "/review/nickname/list"
    const val reviewNicknameCount = "/review/nickname/count"
    const val reviewWechatList = "/review/wechat/list"
    const val reviewWechatCount = "/review/wechat/count"
    const val reviewJobList = "/review/job/list"
    const val reviewJobCount = "/review/job/count"
    const val reviewPass = "/review/pass"
    const val reviewReject = "/review/reject"

}
