package com.dorrenex.chat.comm.captcha

/**
 * 可点击文字
 */
data class CaptchaClickableText(
    val index: Int,
    val x: Int,
    val y: Int,
    val size: Int,
    val width: Int,
    val height: Int,
    val text: String,
    val angle: Int,
    val color: String,
    val color2: String
)
