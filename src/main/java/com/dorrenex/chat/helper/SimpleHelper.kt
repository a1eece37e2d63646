/*
 * Stateless helpers that check phone-number format and turn millisecond timestamps into text
 * through TimeUtil with fixed or caller-given patterns.
 */
package com.dorrenex.chat.helper

import com.dorrenex.chat.pages.msg.im.chat.utils.TimeUtil

object SimpleHelper {

    fun isPhoneNumber(phone: String): Boolean {
        // 正则表达式检查是否为11位数字，并且符合中国大陆手机号码的格式
        val mobilePattern = "^1[3-9]\\d{9}$".toRegex()
        // matches needs the whole string to fit, so "13812345678" passes while "12812345678" fails
        // on the second digit.
        return mobilePattern.matches(phone)
    }

    fun millis2String(ms: Long): String = TimeUtil.formatTime(ms, "yyyy-MM-dd HH:mm:ss")
    fun millis2DateStr(ms: Long): String = TimeUtil.formatTime(ms, "yyyy-MM-dd")
    fun millis2TimeStr(ms: Long): String = TimeUtil.formatTime(ms, "HH:mm:ss")
    fun millis2String(ms: Long, fmt: String): String = TimeUtil.formatTime(ms, fmt)
}
