/*
 * Holds the Chinese UI strings as plain properties, grouped by screen. It implements AppStrings
 * without overriding prefix, so the interface default applies.
 */
package com.dorrenex.chat.res.strings

object StringsZh : AppStrings {

    //通用
    val tip = "提示"
    val confirm = "确定"
    val cancel = "取消"
    val all = "全部"
    val help = "帮助"

    //欢迎消息页面
    val app_name = "桃陌"
    val welcome_join = "欢迎你加入"

    //登录页面
    val pls_input_phone = "请输入手机号"
    val pls_input_code = "请输入验证码"
    val get_verify_code = "获取验证码"
    val login_now = "立即登录"

    val gender = "性别"
    val next_step = "下一步"
    val submit = "提交"

}
