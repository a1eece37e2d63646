/*
 * Works out which captcha character a click lands on and keeps no state. validateClick asks
 * isClickInTextBounds about each entry in turn. That check tries the unrotated box first. Only for
 * a nonzero angle does it pass an integer centre to isClickInRotatedBounds, which turns the click
 * back by the angle and tests it against a box centred on that point.
 */
package com.dorrenex.chat.comm.captcha

import com.dorrenex.chat.core.utils.Math

/**
 * 判断文字是否被点击
 */
class CaptchaTextClickValidator {

    /**
     * 判断点击位置是否在可点击文字范围内
     *
     * @param clickX 点击的 X 坐标
     * @param clickY 点击的 Y 坐标
     * @param captchaClickableTexts 可点击文字列表
     * @return Int 被点击到的文字的 index，没有点击到则返回 -1
     */
    fun validateClick(clickX: Float, clickY: Float, captchaClickableTexts: List<CaptchaClickableText>): Int {
        // Where boxes overlap, the earliest entry in the list wins, not the one nearest the click.
        for (clickableText in captchaClickableTexts) {
            if (isClickInTextBounds(clickX, clickY, clickableText)) {
                return clickableText.index
            }
        }
        return -1 // 没有点击到任何文字
    }

    /**
     * 判断点击位置是否在单个可点击文字的范围内
     */
    private fun isClickInTextBounds(clickX: Float, clickY: Float, clickableText: CaptchaClickableText): Boolean {
        // Integer division: a width of 39 at x 107 gives centerX 126, half a pixel short of the
        // true centre at 126.5.
        val centerX = clickableText.x + clickableText.width / 2
        val centerY = clickableText.y + clickableText.height / 2

        // 简单的矩形边界检测
        if (clickX >= clickableText.x && clickX <= clickableText.x + clickableText.width &&
            clickY >= clickableText.y && clickY <= clickableText.y + clickableText.height
        ) {
            return true
        }

        // 如果有旋转角度，需要对坐标进行逆旋转变换
        if (clickableText.angle != 0) {
            return isClickInRotatedBounds(clickX, clickY, clickableText, centerX, centerY)
        }

        return false
    }

    /**
     * 处理带旋转的文字点击检测
     */
    private fun isClickInRotatedBounds(
        clickX: Float,
        clickY: Float,
        clickableText: CaptchaClickableText,
        centerX: Int,
        centerY: Int
    ): Boolean {
        // 将点击坐标进行逆旋转变换
        val radians = Math.toRadians(clickableText.angle.toDouble())
        val cos = Math.cos(-radians)
        val sin = Math.sin(-radians)

        val deltaX = clickX - centerX
        val deltaY = clickY - centerY

        // Rotates the offset by the negated angle, so the point lands in the character's unrotated
        // frame.
        val rotatedX = (deltaX * cos - deltaY * sin).toFloat()
        val rotatedY = (deltaX * sin + deltaY * cos).toFloat()

        val halfWidth = clickableText.width / 2.0f
        val halfHeight = clickableText.height / 2.0f

        return rotatedX >= -halfWidth && rotatedX <= halfWidth &&
                rotatedY >= -halfHeight && rotatedY <= halfHeight
    }
}
