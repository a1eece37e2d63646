/*
 * Runs one click test against two sample captcha texts and prints which character, if any, was
 * hit.
 */
package com.dorrenex.chat.comm.captcha

fun main() {
    val captchaClickableTexts = listOf(
        CaptchaClickableText(0, 107, 174, 31, 39, 38, "凳", 328, "#fcb08e", "#016e5c"),
        CaptchaClickableText(1, 10, 39, 29, 37, 33, "碗", 325, "#60c1ff", "#2f6b00")
    )

    val validator = CaptchaTextClickValidator()
    val clickX = 120f
    val clickY = 180f

    // The click at (120, 180) falls inside the first box, x 107..146 and y 174..212, so index 0
    // comes back.
    val clickedIndex = validator.validateClick(clickX, clickY, captchaClickableTexts)

    if (clickedIndex!= -1) {
        println("点击到了文字: ${captchaClickableTexts.find { it.index == clickedIndex }?.text}")
    } else {
        println("没有点击到任何文字")
    }
}
