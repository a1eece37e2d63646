package com.dorrenex.chat.shared.beans

import com.dorrenex.chat.shared.nowChainTimestamp
import kotlin.time.Duration.Companion.milliseconds

/**
 * Describes the last activity time: a negative value means online,
 * zero means unknown, otherwise a relative "… ago" text.
 */
fun Long.formatOnlineDes(): String {
    if(this<0L){
        return "在线"
    }
    if (this == 0L){
        return ""
    }
    // A future timestamp makes this negative, so every check below fails and it reads as just now.
    val diffMilli = nowChainTimestamp()-this
    val duration = diffMilli.milliseconds
    val days = duration.inWholeDays
    val hours = duration.inWholeHours % 24
    val minu = duration.inWholeMinutes % 60

    val lastOnlineDes = when {
        // Months and years approximate as 30 and 365 days; 400 days gives 1年前.
        days>365L->(days/365).toString()+"年前"
        days>30L->(days/30).toString()+"个月前"
        days>7L->(days/7).toString()+"周前"
        days>0L->(days).toString()+"天前"
        hours>0->(hours).toString()+"小时前"
        minu>0->(minu).toString()+"分钟前"
        else->"刚刚"
    }
    return "${lastOnlineDes}活跃"
}
