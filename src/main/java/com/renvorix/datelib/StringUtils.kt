package com.renvorix.datelib

/**
 * 让字符串按长度在开头填充，超出长度时从开头裁剪掉多余部分
 *
 * @param length Int 填充后的长度
 * @param padChar Char 填充的字符
 *
 * @return String
 */
fun String.padStartForce(length: Int, padChar: Char = '0'): String {
    //第一步先按长度填充
    val str = padStart(length, padChar)
    //第二步 再按长度裁剪
    return str.substring(str.length - length)
}
