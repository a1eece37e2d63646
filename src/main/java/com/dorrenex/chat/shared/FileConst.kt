package com.dorrenex.chat.shared

object FileConst {
    const val usage_chat = "chat"
    const val usage_avatar = "avatar"
    const val usage_feedback = "feedback"
    const val usage_album = "album"
    const val usage_help = "help"
    const val usage_report = "report"
    const val usage_task = "task"
    const val usage_unknown = "unknown"
    const val usage_video = "video"
}
