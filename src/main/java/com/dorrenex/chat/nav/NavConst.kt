/*
 * Route names for the app's screens, grouped by area: login, onboarding, home, user, messages,
 * profile, payment, location, red packets, timeline and tasks. Every value is a plain lowercase
 * string with no group prefix. That suits navBuilder, whose empty group makes the route string
 * equal to the action itself.
 */
package com.dorrenex.chat.nav

/**
 * Values must stay distinct, since two constants with the same string would produce the same
 * route. Most values repeat the constant name in lowercase, but MY_REAL_AUTH maps to "real_auth",
 * so a route cannot always be derived from the constant name.
 */
object NavConst {

//    /*****************************************Login********************************/
    /** 根目录（引导页） */
    const val ROOT = "root"
    /** 登陆#1 */
    const val LOGIN_1 = "login1"
    /** 登陆#2 */
    const val LOGIN_2 = "login2"
    /** 帮助 */
    const val HELP = "help"
    /** 联系 */
    const val CONTACT = "contact"

//    /*****************************************Onboarding********************************/
    /** 选择#1 */
    const val CHOOSE_1 = "choose1"
    /** 选择#2 */
    const val CHOOSE_2 = "choose2"
    /** 选择性别 */
    const val CHOOSE_GENDER = "choose_gender"
    /** 注册完善信息 */
    const val REG_SET_INFO = "reg_set_info"

//    /*****************************************Home********************************/
    /** 首页配置 */
    const val HOME_CONFIG = "home_config"

//    /*****************************************用户********************************/
    /** 用户详情 */
    const val USER_INFO = "user_info"
    /** 用户相册 */
    const val USER_ALBUM = "user_album"
    /** 用户圈子 */
    const val USER_TIMELINE = "user_timeline"
    /** 用户任务 */
    const val USER_TASK = "user_task"
    /** 邀请 */
    const val USER_INVITE = "user_invite"
    /** 举报 */
    const val USER_REPORT = "user_report"
    /** 举报种类选择 */
    const val USER_REPORT_TYPE_CHOOSE = "user_report_type_choose"

//    /*****************************************消息********************************/
    /** 消息客服 */
    const val MSG_SERVICE = "msg_service"
    /** 消息聊天 */
    const val MSG_CHAT = "msg_chat"

//    /*****************************************我的********************************/
    /** 编辑 */
    const val MY_EDIT = "my_edit"
    /** 设置 */
    const val MY_SETTING = "my_setting"
    /** 邀请 */
    const val MY_INVITE = "my_invite"
    /** 意见反馈 */
    const val MY_FEEDBACK = "my_feedback"
    /** 实名认证 */
    const val MY_REAL_AUTH = "real_auth"
    /** 红心 */
    const val MY_HEART = "my_heart"
    /** 魅力 */
    const val MY_BEAUTY = "my_beauty"
    /** 糖果 */
    const val MY_CANDY = "my_candy"
    /** 糖果记录 */
    const val MY_CANDY_LOG = "my_candy_log"
    /** 任务 */
    const val MY_TASK = "my_task"
    /** 任务中心 */
    const val MY_TASK_CENTER = "my_task_center"
    /** 消息 */
    const val MY_NOTIFICATION = "my_notification"
    /** 相册 */
    const val MY_ALBUM = "my_album"
    /** 动态 */
    const val MY_TIMELINE = "my_timeline"
    /** 黑名单 */
    const val MY_BLACK = "my_black"

//    /*****************************************支付********************************/

    /** VIP充值 */
    const val VIP = "vip"
    /** 钻石充值 */
    const val DIAMOND_VIP = "diamond_vip"

//    /*****************************************定位********************************/
    /** 详细选择 */
    const val LOCATION_CHOOSE = "location_choose"
    /** 地图预览 */
    const val LOCATION_PREVIEW = "location_preview"

//    /*****************************************娱乐********************************/
    /** 发红包 */
    const val SEND_RED_PACKET = "send_red_packet"

//    /*****************************************动态********************************/
    const val TIMELINE_ADD = "timeline_add"
    /**
     * USER_INVITE and MY_INVITE have the same description but different strings. The same holds
     * for the user and my album and timeline pairs. Each of these is a separate route, so use the
     * one for the area the screen belongs to.
     */
    const val TIMELINE_DELETE = "timeline_delete"

//    /*****************************************聊天红包*******************************/
    const val PAY_FEE = "pay_fee"


//    /****************************************任务***********************************/
    /** 添加任务 */
    const val TASK_ADD = "task_add"
    /** 删除任务 **/
    const val TASK_DELETE = "task_delete"
    /** 自定义任务 */
    const val TASK_CUSTOM = "task_custom"
    /** 任务详情 **/
    const val TASK_DETAIL = "task_detail"
}
