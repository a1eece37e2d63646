/*
 * Builds letter-avatar painters. A name is cut to its first two characters, keeping surrogate
 * pairs whole, and becomes "?" when it is null or empty. The painter for that text and background
 * colour is reused from an LRU cache keyed by both. Each painter fills its bounds with the colour
 * and draws the text centred in bold white.
 */
package com.dorrenex.chat.comm

import androidx.collection.LruCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AvatarLoader {
    private val defaultColor = Color.Gray

    /**
     * Every entry weighs 1, so the cache holds at most 1000 painters before evicting the least
     * recently used.
     */
    private val textPainterCache = object : LruCache<String,TextPainter>(1000){
        override fun sizeOf(key: String, value: TextPainter): Int {
            return 1
        }
    }


    fun createTextDrawable(name: String?, textMeasurer: TextMeasurer, bgColor: Color) :Painter {
        val text = if(name.isNullOrEmpty()) "?" else getLimitCharacter(name)
        // The key holds the text and the colour but not the measurer, so a cache hit returns a
        // painter built with whichever measurer first created it.
        val key = "$text|$bgColor"
        return textPainterCache.get(key) ?: TextPainter(text,textMeasurer, bgColor ).also {
            textPainterCache.put(key,it)
        }
    }

    // 提取文本中第一个字符（支持多字节字符）
    private fun getFirstCharacter(text: String): String {
        if (text.isEmpty()) return "?"
        return try {
            // 多字节字符的正确提取方式
            val char = text.first()
            if (char.isHighSurrogate() && text.length > 1 && text[1].isLowSurrogate()) {
                // 处理代理对（emoji等）
                text.substring(0, 2)
            } else {
                char.toString()
            }
        } catch (e: Exception) {
            text.first().toString()
        }
    }
    /**
     * 获取字符串开始的规定数量字符
     */
    private fun getLimitCharacter(text: String, limit: Int = 2): String {
        if (text.isEmpty()) return "?"
        if (limit <= 0) return "?"

        return try {
            val result = StringBuilder()
            var count = 0
            var index = 0

            // The count is in code points, not chars: "😀Bob" with limit 2 yields "😀B", which is
            // three chars long.
            while (index < text.length && count < limit) {
                val char = text[index]

                // 处理代理对字符（包括emoji）
                if (char.isHighSurrogate() && index + 1 < text.length &&
                    text[index + 1].isLowSurrogate()) {
                    result.append(char).append(text[index + 1])
                    index += 2
                } else {
                    // A high surrogate with no low surrogate after it is appended on its own and
                    // still counts as one character.
                    result.append(char)
                    index++
                }
                count++
            }

            if (result.isEmpty()) "?" else result.toString()
        } catch (e: Exception) {
            "?"
        }
    }


    // 自定义文本绘制类
    private class TextPainter(
        private val text: String,
        private val textMeasurer: TextMeasurer,
        private val bgColor: Color,
        private val circle:Boolean = false
    ) : Painter() {

        /**
         * This is only the size reported to layout; onDraw uses the real DrawScope size, so the
         * avatar scales to its container.
         */
        override val intrinsicSize: Size = Size(48f, 48f) // 固定尺寸48x48

        override fun DrawScope.onDraw() {
            // 绘制背景
           if(circle) { drawCircle(color = bgColor) }
           else { drawRect(color = bgColor) }

            // 绘制文本
            val textStyle = TextStyle(
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )

            // The text is measured on every draw, because its size is needed to centre it.
            val result = textMeasurer.measure(
                text = text,
                style = textStyle
            )

            // The text is centred by splitting the leftover space: a 48-wide canvas with 20-wide
            // text gives x = 14.
            val textX = (size.width - result.size.width) / 2f
            val textY = (size.height - result.size.height) / 2f

            drawText(
                textMeasurer = textMeasurer,
                text = text,
                topLeft = Offset(textX, textY),
                style = textStyle
            )
        }
    }
}
